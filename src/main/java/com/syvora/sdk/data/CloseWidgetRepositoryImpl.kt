/*
 * Keeps one flag saying whether the widget should close, true by default; skip turns it off and
 * clear turns it back on.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.CloseWidgetRepository
import com.syvora.sdk.infrastructure.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow

internal class CloseWidgetRepositoryImpl : CloseWidgetRepository {

    private val values = MutableStateFlow(true)

    /**
     * Reading does not reset the flag, so after skip every load returns false until clear is
     * called.
     */
    override fun load(): Boolean {
        return values.value.also {
            Logger.logD(this, "Request closing widget state is - $it")
        }
    }

    override fun skip() {
        values.value = false
        Logger.logD(this, "Closing widget set to - false")
    }

    override fun clear() {
        values.value = true
        Logger.logD(this, "Closing widget set to - true")
    }
}
