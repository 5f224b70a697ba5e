/*
 * Passes widget events from store() to observe() collectors without keeping them. There is no
 * replay, so an event emitted while nobody collects is lost.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.WidgetEventRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class WidgetEventRepositoryImpl : WidgetEventRepository {

    /**
     * Up to six events can wait for slow collectors. tryEmit never suspends, so once all six slots
     * are in use it returns false and the event is not delivered.
     */
    private val values = MutableSharedFlow<NGEvent>(
        extraBufferCapacity = 6,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun store(input: NGEvent) {
        if (input is NGEvent.GameError) {
            Logger.logE(this, "New widget event - $input")
        } else {
            Logger.logD(this, "New widget event - $input")
        }
        values.tryEmit(input)
    }

    override fun observe(): Flow<NGEvent> {
        return values.asSharedFlow()
    }
}
