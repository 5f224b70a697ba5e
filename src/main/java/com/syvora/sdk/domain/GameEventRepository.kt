/*
 * Contract pairing a stream of game events with storing new events.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.Flow

/**
 * Feeds GameEventUseCase.Observe.
 */
interface GameEventRepository {
    fun observe(): Flow<NGEvent>
    fun store(input: NGEvent)
}
