/*
 * Configures a web view for script-driven pages, with JavaScript, DOM storage and multiple windows
 * turned on. It also provides helpers to queue scripts on the view's thread and to switch caching.
 * Every constructor runs the same init block, so each instance gets identical settings.
 */
package com.syvora.sdk.system

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.syvora.sdk.infrastructure.logger.LogLevel
import com.syvora.sdk.infrastructure.logger.Logger

@SuppressLint("SetJavaScriptEnabled")
class NGWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        init()
    }

    private fun init() {
        // This switch is static, so whenever logging is not NONE it turns on remote debugging for
        // every web view in the process.
        setWebContentsDebuggingEnabled(Logger.logLevel != LogLevel.NONE)
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            saveFormData = false
            @Suppress("DEPRECATION")
            savePassword = false
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            // Fixed at 100 so page text ignores the system font-size setting.
            textZoom = 100
            setSupportMultipleWindows(true)
        }
        Logger.logD(this, "Web view initialized")
    }

    fun runJavascript(script: String) {
        // Posting queues the call on the view's thread, so the log line below is usually written
        // before the script runs.
        post { evaluateJavascript(script, null) }
        // Scripts containing this call are never logged. All other scripts are logged, cut to
        // their first 200 characters.
        if (!script.contains("ng_fw.inputScannedPaymentCard")) 
            Logger.logD(this, "Js script injected - ${script.take(200)}...")
    }

    fun enableCache(cacheEnabled: Boolean) {
        settings.cacheMode = if (cacheEnabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        // Turning the cache off also clears it, including disk files. Turning it on leaves stored
        // entries in place.
        if (!cacheEnabled) clearCache(true)
    }
}
