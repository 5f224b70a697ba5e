/*
 * Contract for storing, clearing and observing balance values as a stream of Float.
 */
package com.syvora.sdk.domain

import kotlinx.coroutines.flow.Flow

interface BalanceUpdateRepository {
    fun observe(): Flow<Float>

    fun store(input: Float)

    fun clear()
}
