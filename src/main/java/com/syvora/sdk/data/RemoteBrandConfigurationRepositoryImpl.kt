/*
 * Fetches the brand's remote configuration in a WorkManager job and publishes it to observers.
 * request() enqueues a unique, network-constrained one-time job. doUpdate() reads the stored
 * Configuration for the server address, issues a GET through NgApiClient, parses a 200 body with
 * Gson and puts the result, or null, into the StateFlow that observe() returns. Its
 * ListenableWorker.Result is failure when no configuration is stored, retry on a network error and
 * success otherwise.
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
import com.syvora.sdk.domain.RemoteBrandConfigurationRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.RemoteBrandConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

internal class RemoteBrandConfigurationRepositoryImpl(
    private val context: Context,
    private val apiClient: NgApiClient,
    private val configurationRepository: ConfigurationRepository,
) : RemoteBrandConfigurationRepository {

    private companion object {
        private const val REMOTE_CONFIG_URL_PATH = "/api/v1/configurations"
        private const val WORK_NAME = "FETCH_BRAND_CONFIG"
    }

    /**
     * Holds the last fetched configuration, which is null before the first fetch and after a
     * failed one. A StateFlow gives new collectors the current value and skips values equal to it.
     */
    private val values: MutableStateFlow<RemoteBrandConfiguration?> = MutableStateFlow(null)

    /**
     * One request instance serves every request() call. It waits for a connected network, starts
     * at least one second after enqueueing and, on retry, backs off exponentially from a 5-second
     * base.
     */
    private val workRequest =
        OneTimeWorkRequest.Builder(FetchBrandConfigurationWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.SECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(1, TimeUnit.SECONDS)
            .build()

    override fun request() {
        Logger.logD(this, "Request remote brand configuration")
        // KEEP ignores this call while a job with the same name is still pending or running, so
        // repeated calls start no second fetch.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    override fun observe(): Flow<RemoteBrandConfiguration?> {
        return values
    }

    suspend fun doUpdate(): ListenableWorker.Result {
        // The coroutine stays suspended until the OkHttp callback resumes it, and each path below
        // resumes exactly once.
        return suspendCancellableCoroutine { continuation ->

            val config: Configuration? = configurationRepository.load()

            // Without a stored configuration there is no server address, so the work fails instead
            // of retrying.
            if (config == null) {
                val result = ListenableWorker.Result.failure(
                    Data.Builder().putString("Error", "brand configuration is empty").build()
                )
                continuation.resume(result)
                return@suspendCancellableCoroutine
            }

            val url = "${config.apiServerURL}$REMOTE_CONFIG_URL_PATH"

            apiClient.get(url, null, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.logE(
                        this,
                        "Remote brand configuration error - ${e.message}"
                    )
                    // On a network error observers see null, and retry hands the job back to
                    // WorkManager for another attempt after the backoff.
                    values.tryEmit(null)
                    continuation.resume(ListenableWorker.Result.retry())
                }

                override fun onResponse(call: Call, response: Response) {
                    val brandConfiguration = handleRemoteConfigResponse(response)
                    Logger.logD(
                        this,
                        "Remote brand configuration received - $brandConfiguration"
                    )
                    try {
                        response.close()
                    } catch (e: IOException) {
                        Logger.logE(
                            this,
                            e,
                            "Can not close response body after remote brand configuration request",
                        )
                    }
                    // A non-200 code or an unreadable body gives null here, yet the result is
                    // still success, so such replies are not retried.
                    values.tryEmit(brandConfiguration)

                    continuation.resume(ListenableWorker.Result.success())
                }
            })
        }
    }

    private fun handleRemoteConfigResponse(
        response: Response,
    ): RemoteBrandConfiguration? {

        var remoteConfig: RemoteBrandConfiguration? = null

        // Only status 200 is parsed, and any other code, other 2xx codes included, is logged and
        // gives null. Gson yields null for a null or empty body, and read or parse exceptions are
        // caught and logged.
        if (response.code == 200) {
            try {
                val responseBody = response.body?.string()
                remoteConfig = Gson().fromJson(responseBody, RemoteBrandConfiguration::class.java)
            } catch (e: Exception) {
                Logger.logE(this@RemoteBrandConfigurationRepositoryImpl, e, "Remote brand configuration response can not be read")
            }
        } else {
            Logger.logE(
                this@RemoteBrandConfigurationRepositoryImpl,
                "Remote brand configuration response code - ${response.code}"
            )
        }

        return remoteConfig
    }
}
