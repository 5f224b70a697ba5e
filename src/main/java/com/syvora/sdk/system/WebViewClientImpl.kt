package com.syvora.sdk.system

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syvora.sdk.model.UrlToCheck
import com.syvora.sdk.presentation.ViewModelWebViewClient

/**
 * Hands URL overriding and the framework preferences of each started page to the view model.
 */
internal class WebViewClientImpl(private val viewModel: ViewModelWebViewClient) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        request?.url?.let { viewModel.shouldOverrideUrlLoading(UrlToCheck(it.toString())) } ?: false

    @Deprecated("Called by WebViews older than API 24")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        url?.let { viewModel.shouldOverrideUrlLoading(UrlToCheck(it, oldApi = true)) } ?: false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        viewModel.injectFrameworkPreference(url)
    }
}
