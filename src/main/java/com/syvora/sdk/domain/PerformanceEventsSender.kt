/*
 * Contract for delivering a whole batch of performance events in one call.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PerformanceEvent

interface PerformanceEventsSender {

    fun send(events: List<PerformanceEvent>)
}
