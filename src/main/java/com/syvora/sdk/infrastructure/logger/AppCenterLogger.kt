/*
 * Sends only error messages to App Center Analytics as critical events, tagged with the app's
 * package name; debug calls do nothing.
 */
package com.syvora.sdk.infrastructure.logger

import android.content.Context
import com.microsoft.appcenter.Flags
import com.microsoft.appcenter.analytics.Analytics

class AppCenterLogger(context: Context): LogProcessor {

    private val params = mapOf("AppID" to context.packageName)

    override fun logD(className: String, message: String) {
    }

    override fun logE(className: String, message: String) {
        Analytics.trackEvent(prepareMsg(className, message), params, Flags.CRITICAL)
    }

    private fun prepareMsg(className: String, message: String): String {
        return "${className.takeIf { it.isNotBlank() }?.let { "$it: " } ?: ""}$message"
    }

    /**
     * True, so Logger forwards errors here even when its logLevel filters them out.
     */
    override val alwaysLog = true
}
