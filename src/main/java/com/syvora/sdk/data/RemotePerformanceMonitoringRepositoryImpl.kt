/*
 * Routes performance events to a sender chosen by provider ID. setProvider() looks the sender up
 * in Koin, and send() forwards each batch to whichever sender was set last.
 */
package com.syvora.sdk.data

import com.syvora.sdk.di.SharedKoinComponent
import com.syvora.sdk.domain.PerformanceEventsSender
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PerformanceEvent

internal class RemotePerformanceMonitoringRepositoryImpl : RemotePerformanceMonitoringRepository,
    SharedKoinComponent {

    companion object {
        private const val dataDogId = "datadog"
    }

    private var provider: PerformanceEventsSender? = null

    override fun setProvider(providerId: String) {
        Logger.logD(this, "Set new performance monitoring provider - $providerId")
        // Matching ignores case, so "DATADOG" also matches. Any other ID, or a missing Koin
        // definition, leaves no provider and replaces any earlier one.
        provider = when(providerId.lowercase()) {
            dataDogId -> getKoin().getOrNull<DataDogPerformanceEventsRepositoryImpl>()
            else -> null
        }
    }

    override fun send(events: List<PerformanceEvent>) {
        // When no provider is set, the events are dropped and only an error is logged.
        provider?.send(events) ?: Logger.logE(
            this,
            "Provider for performance events is not set"
        )
    }
}
