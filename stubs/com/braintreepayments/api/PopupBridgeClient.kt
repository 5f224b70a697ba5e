// Stand-in for Braintree's popup bridge (com.braintreepayments.api.PopupBridgeClient, popup-bridge,
// not served here). A page in the WebView opens a URL in the browser through the JavaScript object
// "popupBridge"; when the browser comes back to the app with a URL of the return scheme, the next
// deliverPopupBridgeResult hands that URL to the page.
package com.braintreepayments.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

class PopupBridgeClient(
    private val activity: Activity,
    private val webView: WebView?,
    private val returnUrlScheme: String,
) {
    private var errorListener: ((Exception) -> Unit)? = null

    @Volatile
    private var popupOpen = false

    init {
        webView?.addJavascriptInterface(this, INTERFACE_NAME)
    }

    fun setErrorListener(listener: (Exception) -> Unit) {
        errorListener = listener
    }

    /** The page builds its return URLs from this prefix. */
    @JavascriptInterface
    fun getReturnUrlPrefix(): String = "$returnUrlScheme://popupbridge/"

    /** Opens the page's URL in the browser. */
    @JavascriptInterface
    fun open(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            popupOpen = true
        } catch (exception: ActivityNotFoundException) {
            errorListener?.invoke(exception)
        }
    }

    /**
     * If the activity's intent carries a URL of the return scheme, the page gets
     * window.popupBridge.onComplete(null, {"path": ..., "queryItems": {...}}) once; if a popup was
     * opened and the user came back without one, the page gets onComplete(null, null).
     */
    fun deliverPopupBridgeResult(activity: Activity) {
        val uri = activity.intent?.data
        val payload = if (uri != null && uri.scheme.equals(returnUrlScheme, ignoreCase = true)) {
            activity.intent = Intent(activity.intent).setData(null)
            val queryItems = JSONObject()
            uri.queryParameterNames.forEach { queryItems.put(it, uri.getQueryParameter(it)) }
            JSONObject().put("path", uri.path.orEmpty()).put("queryItems", queryItems).toString()
        } else if (popupOpen) {
            "null"
        } else {
            return
        }
        popupOpen = false
        webView?.evaluateJavascript(
            "window.$INTERFACE_NAME.onComplete && window.$INTERFACE_NAME.onComplete(null, $payload);", null
        )
    }

    private companion object {
        const val INTERFACE_NAME = "popupBridge"
    }
}
