/*
 * Single-method functional interface through which the SDK starts analytics.
 */
package com.syvora.sdk.domain

internal fun interface AppCenterController {
    // Starts analytics.
    fun startAnalytics()
}
