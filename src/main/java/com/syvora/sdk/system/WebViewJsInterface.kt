package com.syvora.sdk.system

/**
 * What a page calls through the JavaScript bridge, with the event's JSON text.
 */
interface WebViewJsInterface {
    fun sendEvent(event: String)
}
