package com.syvora.sdk.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.webkit.WebViewCompat

import com.syvora.sdk.domain.WebViewCompatibilityController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.system.WebViewCompatibilityActivity

class WebViewCompatibilityControllerImpl(
    val context: Context
) : WebViewCompatibilityController {

    companion object {
        /**
         * Compared against the longVersionCode of the WebView package.
         */
        private const val MIN_WEB_VIEW_VERSION_CODE = 303012512
    }

    /**
     * When the fallback package is not installed either, the version counts as 0, so the
     * compatibility screen opens.
     */
    override fun checkCompatibility() {
        // Falls back to the Google WebView package when no current provider is reported
        val webViewVersion = WebViewCompat.getCurrentWebViewPackage(context)?.longVersionCode
            ?: try {
                context.packageManager.getPackageInfo("com.google.android.webview", 0).longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                0L
            }

        // Only an older WebView opens the compatibility screen. NEW_TASK is needed because context
        // may not be an Activity.
        if (webViewVersion < MIN_WEB_VIEW_VERSION_CODE) {
            Logger.logD(this, "Web view version is $webViewVersion, need to update")
            val intent = Intent(context, WebViewCompatibilityActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
