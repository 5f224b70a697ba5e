package com.syvora.sdk.data

import com.google.gson.Gson
import com.syvora.sdk.di.SharedKoinComponent
import com.syvora.sdk.domain.PerformanceEventsSender
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PerformanceEvent
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Posts a batch of performance events as one JSON array to the endpoint that the stored brand
 * configuration names, with its key in the DD-API-KEY header.
 */
internal class DataDogPerformanceEventsRepositoryImpl(
    private val apiClient: ApiClient
) : PerformanceEventsSender, SharedKoinComponent {

    override fun send(events: List<PerformanceEvent>) {
        val configuration = getKoin().get<SettingsController>().getBrandConfiguration()
            ?.performanceMonitoringConfiguration
        if (configuration == null || configuration.endPoint.isBlank()) {
            Logger.logE(this, "Performance monitoring endpoint is not set")
            return
        }
        apiClient.post(configuration.endPoint, mapOf(KEY_HEADER to configuration.key), Gson().toJson(events), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.logE(this@DataDogPerformanceEventsRepositoryImpl, e, "Performance events are not sent")
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.logD(this@DataDogPerformanceEventsRepositoryImpl, "Performance events sent with response code - ${response.code}")
                response.close()
            }
        })
    }

    companion object {
        private const val KEY_HEADER = "DD-API-KEY"
    }
}
