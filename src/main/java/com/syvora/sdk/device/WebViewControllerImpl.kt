/*
 * Removes every cookie from the process-wide CookieManager, then flushes so the removal is written
 * to storage.
 */
package com.syvora.sdk.device

import android.webkit.CookieManager

import com.syvora.sdk.domain.WebViewController
import com.syvora.sdk.infrastructure.logger.Logger

class WebViewControllerImpl : WebViewController {

    override fun removeCookies() {
        Logger.logD(this, "Clear web view cookies")
        CookieManager.getInstance().apply {
            // The null callback means no result is reported when removal finishes.
            removeAllCookies(null)
            flush()
        }
    }
}
