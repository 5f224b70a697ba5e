/*
 * Hosts a child browser window as a full-size overlay, with a close icon above a web view that
 * takes over a window the page opens. A caller passes the platform's window-creation message to
 * show, which binds that message's transport to the inner web view. The caller may also register a
 * URL predicate through overrideUrlLoading. Closing by the icon, by the page calling window.close
 * or by a matching URL removes the view from its parent and destroys the web view, so an instance
 * can't be shown again.
 */
package com.syvora.sdk.system

import android.content.Context
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.logger.Logger

class NGWebPopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The default predicate matches nothing, so until overrideUrlLoading is called only the icon
     * or window.close can close the popup.
     */
    private var checkUrlOverridden: (String) -> Boolean = { false }
    private val popupWebView = WebView(context)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        ImageView(context).apply {
            setImageResource(R.drawable.ic_popup_close)
            setOnClickListener { close() }
            val size = resources.getDimension(R.dimen.close_size).toInt()
            val margin = resources.getDimension(R.dimen.close_margin).toInt()
            layoutParams = LayoutParams(size, size).apply {
                gravity = Gravity.END
                marginStart = margin
                topMargin = margin
                marginEnd = margin
                bottomMargin = margin
            }
            addView(this)
        }
        popupWebView.apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(w: WebView) = close()
            }
            webViewClient = object: WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // A match closes the popup. Returning false in every case leaves the load
                    // itself to the web view.
                    if (checkUrlOverridden(request?.url.toString())) close()
                    return false
                }
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    Logger.logE(this, "onReceivedSslError - ${error.url}")
                    // The base handler cancels the load, so pages with certificate errors are
                    // logged but not shown.
                    super.onReceivedSslError(view, handler, error)
                }
            }
            settings.apply {
                javaScriptEnabled = true
                setSupportMultipleWindows(true)
            }
        }
        addView(popupWebView)
    }

    fun show(resultMsg: Message?) {
        // The message is expected to come from onCreateWindow. A null message, or one whose obj is
        // not a transport, binds nothing.
        val transport = resultMsg?.obj as? WebView.WebViewTransport
        transport?.webView = popupWebView
        // The transport's web view must be set before the message is sent so that the new window
        // loads into popupWebView.
        resultMsg?.sendToTarget()
    }

    private fun close() {
        (parent as? ViewGroup)?.removeView(this)
        popupWebView.destroy()
        Logger.logD(this, "PopupWebView was closed")
    }

    fun overrideUrlLoading(shouldOverrideUrlLoading: (String) -> Boolean) {
        checkUrlOverridden = shouldOverrideUrlLoading
    }
}
