/*
 * Declares a store for NGEvent values and a Flow to observe them; WidgetEventUseCase writes and
 * reads through it.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.Flow

interface WidgetEventRepository {
    fun store(input: NGEvent)
    fun observe(): Flow<NGEvent>
}
