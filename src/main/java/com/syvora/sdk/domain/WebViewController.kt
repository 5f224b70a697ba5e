/*
 * Contract for a controller that removes WebView cookies.
 */
package com.syvora.sdk.domain

interface WebViewController {
    fun removeCookies()
}
