/*
 * Declares a boolean read plus skip and clear operations for closing the widget.
 */
package com.syvora.sdk.domain

interface CloseWidgetRepository {
    fun load(): Boolean

    fun skip()

    fun clear()
}
