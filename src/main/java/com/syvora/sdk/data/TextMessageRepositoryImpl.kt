/*
 * Keeps the latest text message in a StateFlow that starts as null. store() and clear() replace
 * it, load() reads it and observe() exposes it read-only.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.TextMessageRepository
import com.syvora.sdk.model.TextMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class TextMessageRepositoryImpl : TextMessageRepository {

    private val values: MutableStateFlow<TextMessage?> = MutableStateFlow(null)

    override fun load(): TextMessage? {
        return values.value
    }

    override fun store(input: TextMessage) {
        // On a StateFlow, tryEmit always succeeds, just as setting the value does, and storing a
        // message equal to the current one notifies no collector.
        values.tryEmit(input)
    }

    override fun observe(): Flow<TextMessage?> {
        return values.asSharedFlow()
    }

    override fun clear() {
        values.tryEmit(null)
    }
}
