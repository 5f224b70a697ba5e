/*
 * Declares start and stop calls for widget loading, whose effect is left to implementations.
 */
package com.syvora.sdk.domain

interface WidgetLoadingRepository {
    fun start()
    fun stop()
}
