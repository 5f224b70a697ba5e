/*
 * Contract for deciding URL overrides and injecting a framework preference for a page URL.
 */
package com.syvora.sdk.presentation

import com.syvora.sdk.model.UrlToCheck

interface ViewModelWebViewClient {
    fun shouldOverrideUrlLoading(urlToCheck: UrlToCheck): Boolean
    fun injectFrameworkPreference(url: String?)
}
