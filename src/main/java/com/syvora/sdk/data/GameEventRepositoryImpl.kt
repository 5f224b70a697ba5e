/*
 * Sends game events to collectors through a shared flow, logging GameError events at error level
 * and all others at debug level.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class GameEventRepositoryImpl : GameEventRepository {

    /**
     * No replay, so events stored while nobody collects are lost; the six extra slots let tryEmit
     * buffer up to six events for slow collectors.
     */
    private val values = MutableSharedFlow<NGEvent>(
        extraBufferCapacity = 6,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    override fun store(input: NGEvent) {
        if (input is NGEvent.GameError) {
            Logger.logE(this, "New game event - $input")
        } else {
            Logger.logD(this, "New game event - $input")
        }
        // tryEmit never suspends: with SUSPEND overflow and a full buffer it returns false, and
        // the event is dropped.
        values.tryEmit(input)
    }

    override fun observe(): Flow<NGEvent> {
        return values.asSharedFlow()
    }
}
