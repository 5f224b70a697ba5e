/*
 * Hands JS injection requests to active collectors through a shared flow that keeps no replay.
 * store and clear emit without suspending, so they can be called from any non-coroutine code.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.JsInjectionRepository
import com.syvora.sdk.model.JsInjection
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class JsInjectionRepositoryImpl : JsInjectionRepository {
    /**
     * With no replay, a collector that starts after a store never sees that value. One extra
     * buffer slot with DROP_OLDEST means tryEmit never fails; a slow collector receives only the
     * newest pending value.
     */
    private val values = MutableSharedFlow<JsInjection?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun store(input: JsInjection) {
        values.tryEmit(input)
    }

    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<JsInjection> = values.asSharedFlow() as Flow<JsInjection>

    override fun clear() {
        values.tryEmit(null)
    }
}
