/*
 * Declares storage for performance events: adding one, observing the list as a flow, reading the
 * first, last or all, and clearing.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PerformanceEvent
import kotlinx.coroutines.flow.Flow

interface PerformanceMonitoringRepository {
    fun addEvent(input: PerformanceEvent)
    fun observe(): Flow<List<PerformanceEvent>>
    fun getFirst(): PerformanceEvent?
    fun getLast(): PerformanceEvent?
    fun getAll(): List<PerformanceEvent>
    fun clear()
}
