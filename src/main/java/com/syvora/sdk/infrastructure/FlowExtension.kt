package com.syvora.sdk.infrastructure

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Emits each value paired with the value emitted before it (null for the first one).
 */
fun <T> Flow<T>.pairWithPrevious(): Flow<Pair<T?, T>> {
    // Shared by every collection of the returned flow, so a second collection starts from the last
    // value.
    var previous: T? = null
    return transform {
        val pair = previous to it
        previous = it
        emit(pair)
    }
}

/**
 * A value refused by trySend is dropped silently.
 */
fun <T> ProducerScope<T>.offerSafe(value: T) {
    if (!isClosedForSend) {
        trySend(value)
    }
}
