/*
 * Keeps one in-memory flag that starts false. request() sets it to true, clear() resets it to
 * false and load() reads it, so nothing is required until request() is called.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.infrastructure.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

internal class RequiredMoneyModeRepositoryImpl : RequiredMoneyModeRepository {

    private val values = MutableStateFlow(false)

    override fun load(): Boolean {
        Logger.logD(this, "Required money mode is - ${values.value}")
        return values.value
    }

    override fun request() {
        values.value = true
        Logger.logD(this, "Required money mode set to - true")
    }

    override fun clear() {
        values.value = false
        Logger.logD(this, "Required money mode set to - false")
    }
}
