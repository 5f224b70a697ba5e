/*
 * Keeps the most recent log entries in memory and uploads them to the configured API server
 * whenever an error is logged. Each entry carries player, class, SDK version and device details
 * gathered through injected use cases at log time. Debug messages only fill the buffer; an error
 * adds itself and then posts the whole buffer as JSON via NgApiClient, with the outcome reported
 * only to stdout.
 */
package com.syvora.sdk.infrastructure.logger

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvora.sdk.data.NgApiClient
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.DeviceUseCase
import com.syvora.sdk.domain.ScreenUseCase
import com.syvora.sdk.domain.SdkUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.BodyPayload
import com.syvora.sdk.model.Log
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ServerLogger(
    private val session: SessionUseCase.Load,
    private val apiClient: NgApiClient,
    private val orientation: ScreenUseCase.GetOrientation,
    private val sdkVersion: SdkUseCase.GetSdkVersion,
    private val androidVersion: SdkUseCase.GetAndroidVersion,
    private val deviceName: SdkUseCase.GetDeviceName,
    private val configuration: ConfigurationUseCase.Load,
    private val deviceId: DeviceUseCase.DeviceId
) : LogProcessor {

    /**
     * Simple LogCache which only saves [BUFFER_SIZE] last logs
     */
    private val queue: MutableMap<Long, Log> = Collections.synchronizedMap(object : LinkedHashMap<Long, Log>() {
        // Evicts the oldest entry once an insert pushes size past BUFFER_SIZE, so at most 7
        // entries are kept; the 8th put drops the first.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Log>): Boolean  = size > BUFFER_SIZE
    })

    private fun getTime(): Long = System.currentTimeMillis()

    private fun getDeviceInfo(): String =
        ", DeviceInfo: Device Model=${deviceName()}, Android version = ${androidVersion()}, Orientation = ${orientation()}"

    override fun logD(className: String, message: String) {
        addLog(LOG_LEVEL_INFO, message, className, getTime())
    }

    override fun logE(className: String, message: String) {
        addLog(LOG_LEVEL_ERROR, message, className, getTime())
        // Added first so the error itself is included in the upload.
        sendLogs()
    }

    /**
     * Send all logs from cache to the logging server
     */
    private fun sendLogs() {
        // Nothing is sent if no configuration or server URL is available; the entries stay
        // buffered.
        configuration()?.apiServerURL?.let { url ->
            val id = deviceId()
            // Copies the values under the map's own lock, since iterating a synchronizedMap needs
            // manual locking, then turns them into a JsonArray.
            val json = synchronized(queue) { JsonParser.parseString(Gson().toJson(queue.values.toList())).asJsonArray }
            val logs = BodyPayload.LogsBody(
                    id,
                    "SDK.Android_${sdkVersion()}",
                    id,
                    json
            )
            apiClient.post("$url$LOGGER_PATH", null, logs, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Failures print only when Logger's level is not NONE; successes print only at
                    // DEBUG.
                    if (Logger.logLevel != LogLevel.NONE) {
                        println("Logs sent with error - $e")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (Logger.logLevel == LogLevel.DEBUG) {
                            println("Logs sent successfully with response code - ${response.code}")
                        }
                        response.close()
                    } catch (e: IOException) {
                        println("Can not close response body when logs sent")
                    }
                }
            })
        }
    }

    /**
     * Add log to the cache to be sent to the server further based on [logLevel], [message] and [timeStamp]
     */
    private fun addLog(logLevel: String, message: String, className: String, timeStamp: Long) {
        // A missing session yields an empty player ID.
        val playerId = session()?.playerID.orEmpty()
        val severity = 1
        val sdkV = "NativeApp_${sdkVersion()}"
        val log = Log(timeStamp.toString(), logLevel, severity, message + getDeviceInfo(), playerId, className, sdkV)
        // Keyed by millisecond timestamp, so two logs in the same millisecond replace each other;
        // re-putting an existing key keeps its original position in insertion order.
        queue.put(timeStamp, log)
    }

    companion object {
        private const val BUFFER_SIZE = 7
        private const val CODE_INFO = 1
        private const val LOGGER_PATH = "/api/v1/Logs"
        private const val LOG_LEVEL_INFO = "info"
        private const val LOG_LEVEL_ERROR = "error"
        private const val LOG_LIMIT = 16000
    }

    override val alwaysLog = true
}
