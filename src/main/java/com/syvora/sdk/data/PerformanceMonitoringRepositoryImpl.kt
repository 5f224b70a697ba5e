/*
 * Keeps an in-memory, ordered log of performance events and publishes a fresh copy through a
 * StateFlow after each add or clear, so observers get snapshots while the getters read the live
 * list.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.PerformanceMonitoringRepository
import com.syvora.sdk.model.PerformanceEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PerformanceMonitoringRepositoryImpl : PerformanceMonitoringRepository {

    private val events = mutableListOf<PerformanceEvent>()

    /**
     * It holds copies, not the list itself; clearing an already empty log emits an equal list,
     * which StateFlow drops.
     */
    private val values = MutableStateFlow<List<PerformanceEvent>>(events.toList())

    override fun getFirst(): PerformanceEvent? =
        events.firstOrNull()

    override fun getLast(): PerformanceEvent? =
        events.lastOrNull()

    override fun getAll(): List<PerformanceEvent> =
        events

    override fun addEvent(input: PerformanceEvent) {
        events.add(input)
        values.tryEmit(events.toList())
    }

    override fun clear() {
        events.clear()
        values.tryEmit(events.toList())
    }

    override fun observe(): Flow<List<PerformanceEvent>> {
        return values.asStateFlow()
    }
}
