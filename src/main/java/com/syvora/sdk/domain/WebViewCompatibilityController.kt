/*
 * Contract for a WebView compatibility check that returns nothing.
 */
package com.syvora.sdk.domain

internal interface WebViewCompatibilityController {
    fun checkCompatibility()
}
