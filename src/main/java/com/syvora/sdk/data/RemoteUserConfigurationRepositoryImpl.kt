/*
 * Fetches the session player's remote configuration in a WorkManager job and publishes it to
 * observers. request() enqueues a unique, network-constrained one-time job. doUpdate() needs the
 * stored Configuration for the server address and the stored session for the player ID and token.
 * It then issues a GET with the token header through NgApiClient and puts the Gson-parsed 200
 * body, or null, into the StateFlow that observe() returns. It returns failure when either stored
 * value is missing, retry on a network error and success otherwise.
 */
package com.syvora.sdk.data

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.RemoteUserConfigurationRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.RemoteUserConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

internal class RemoteUserConfigurationRepositoryImpl(
    private val context: Context,
    private val apiClient: NgApiClient,
    private val sessionRepository: SessionRepository,
    private val configurationRepository: ConfigurationRepository,
) : RemoteUserConfigurationRepository {

    private companion object {
        private const val REMOTE_CONFIG_URL_PATH = "/api/v1/players/%s/configurations"
        private const val WORK_NAME = "FETCH_USER_CONFIG"

        /**
         * Header name that carries the session token with each request.
         */
        private const val KEY_SESSION_TOKEN = "X-Session-Token"
    }

    /**
     * Holds the last fetched configuration, which is null before the first fetch, after a network
     * error and after an unusable reply.
     */
    private val values: MutableStateFlow<RemoteUserConfiguration?> = MutableStateFlow(null)

    /**
     * Reused for every request() call, this request waits for a connected network, has no initial
     * delay and backs off exponentially from a 5-second base on retry.
     */
    private val workRequest =
        OneTimeWorkRequest.Builder(FetchUserConfigurationWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.SECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

    override fun request() {
        Logger.logD(this, "Request remote user configuration")
        // KEEP drops this call while a job with the same name is pending or running.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    override fun observe(): Flow<RemoteUserConfiguration?> {
        return values
    }

    suspend fun doUpdate(): ListenableWorker.Result {

        // Both lookups happen before suspending, so a missing configuration or session returns
        // failure at once and WorkManager does not retry.
        val config =
            configurationRepository.load()
                ?: return ListenableWorker.Result.failure(
                    Data.Builder().putString("Error", "brand configuration is empty").build()
                )

        val session = sessionRepository.load()
            ?: return ListenableWorker.Result.failure(Data.Builder().putString("Error", "session is empty").build())

        return suspendCancellableCoroutine { continuation ->
            val url = "${config.apiServerURL}${String.format(REMOTE_CONFIG_URL_PATH, session.playerID)}"
            val headers = mapOf(KEY_SESSION_TOKEN to session.sessionToken)

            apiClient.get(url, headers, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.logE(
                        this,
                        "Remote user configuration error - ${e.message}"
                    )
                    // A network error publishes null and asks WorkManager to retry with backoff.
                    values.tryEmit(null)
                    continuation.resume(ListenableWorker.Result.retry())
                }

                override fun onResponse(call: Call, response: Response) {
                    val userConfiguration = handleRemoteConfigResponse(response)
                    Logger.logD(
                        this,
                        "Remote user configuration received - $userConfiguration"
                    )
                    try {
                        response.close()
                    } catch (e: IOException) {
                        Logger.logE(
                            this,
                            e,
                            "Can not close response body after remote user configuration request",
                        )
                    }
                    // Success is returned even when the reply gave null, so a non-200 code or a
                    // bad body is not retried.
                    values.tryEmit(userConfiguration)

                    continuation.resume(ListenableWorker.Result.success())
                }
            })
        }
    }

    private fun handleRemoteConfigResponse(
        response: Response,
    ): RemoteUserConfiguration? {

        var remoteConfig: RemoteUserConfiguration? = null

        // Only status 200 is parsed, and other codes are logged. Gson returns null for a null or
        // empty body, and read and parse errors are caught, so the caller gets null instead of an
        // exception.
        if (response.code == 200) {
            try {
                val responseBody = response.body?.string()
                remoteConfig = Gson().fromJson(responseBody, RemoteUserConfiguration::class.java)
            } catch (e: Exception) {
                Logger.logE(this@RemoteUserConfigurationRepositoryImpl, e, "Remote user configuration response can not be read")
            }
        } else {
            Logger.logE(
                this@RemoteUserConfigurationRepositoryImpl,
                "Remote user configuration response code - ${response.code}"
            )
        }

        return remoteConfig
    }
}
