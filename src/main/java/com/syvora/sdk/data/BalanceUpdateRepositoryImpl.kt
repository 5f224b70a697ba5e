/*
 * Holds the latest balance value as a state flow that observers collect; store replaces the value
 * and clear resets it to zero.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.BalanceUpdateRepository
import com.syvora.sdk.infrastructure.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class BalanceUpdateRepositoryImpl : BalanceUpdateRepository {

    /**
     * Starts at 0f, so a new collector sees zero before any store; a StateFlow also skips a value
     * equal to the current one.
     */
    private val values = MutableStateFlow(0f)

    override fun observe(): Flow<Float> {
        return values.asStateFlow()
    }

    override fun store(input: Float) {
        Logger.logD(this, "Store new balance value - $input")
        values.value = input
    }

    override fun clear() {
        Logger.logD(this, "Clear balance update")
        values.value = 0f
    }
}
