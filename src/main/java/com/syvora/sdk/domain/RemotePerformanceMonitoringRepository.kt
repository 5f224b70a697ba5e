/*
 * Declares selecting a provider by id and sending lists of PerformanceEvent.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PerformanceEvent

interface RemotePerformanceMonitoringRepository {

    fun setProvider(providerId: String)

    fun send(events: List<PerformanceEvent>)
}
