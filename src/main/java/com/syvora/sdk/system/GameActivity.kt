/*
 * Hosts a web game in a full-screen WebView and links it to GameActivityViewModel in both
 * directions. Page script calls sendEvent through the "NativeAppInterface" bridge, which passes
 * the strings to the view model. onBindEvents turns each Event the view model emits into a WebView
 * or activity action, such as injecting script, reloading, resuming or closing. A transparent
 * claim popup WebView can be laid over the game as a child of the main WebView. Its own bridge
 * forwards balance updates and removes the popup when it reports idle, and back presses close an
 * attached popup before leaving.
 */
package com.syvora.sdk.system

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.bindViewSafe
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.presentation.GameActivityViewModel
import com.syvora.sdk.presentation.GameActivityViewModel.Event
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameActivity : FlowActivity(R.layout.activity_web_view), WebViewJsInterface {

    //region Variables

    private val viewModel by viewModel<GameActivityViewModel>()

    /**
     * Nullable, and every use below goes through ?., so when the view is absent each WebView call
     * does nothing.
     */
    private val webView : NGWebView? by bindViewSafe(R.id.ng_web_view)

    /**
     * The dialog WebView currently shown over the game, or null; showDialogWebView replaces it,
     * and onBackPressed clears it.
     */
    private var claimPopup: NGWebView? = null

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.gameUrl.isNullOrEmpty()) {
            finish()
        }
        // Lets the layout extend under the system bars, and the next setting lets it extend into
        // the display cutout, so the game can fill the whole screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        webView?.run {
            enableCache(viewModel.cacheEnabled)
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing URLs to another app.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClientImpl(viewModel)
            // Registered before loadPage so the page being loaded can see the bridge object; page
            // script reaches this activity's sendEvent through it.
            addJavascriptInterface(this@GameActivity, NG_WEB_API_INTERFACE)
        }
        loadPage()
    }

    override suspend fun onBindEvents() {
        // Each Event the view model emits is routed to the matching handler below.
        bindBy(viewModel.events) {
            when(it) {
                is Event.JsInjectEvent -> webView?.runJavascript(it.script)
                is Event.Restart -> loadPage()
                is Event.Close -> finish()
                is Event.ResumeGame -> resumeGame()
                is Event.OpenDialog -> showDialogWebView()
                is Event.NewWindowOpen -> openInternalWindow(it.resultMsg)
            }
        }
    }

    //endregion

    //region Internal methods

    private fun loadPage() {
        // With no URL, nothing is loaded.
        viewModel.gameUrl?.let {
            Logger.logD(this, "Game web view opening url - $it")
            webView?.loadUrl(it)
        }
    }

    private fun resumeGame() {
        // Does nothing if no page has been loaded yet.
        val url = webView?.url ?: return
        Logger.logD(this,"Resume game for url - $url")
        // if is callback page goBack
        val lastPath = Uri.parse(url).lastPathSegment?.lowercase(Locale.ROOT)
        if (lastPath == "callback.html") {
            webView?.goBack()
        }
        // or try resume via js
        else {
            // The && guard makes this a no-op on pages that don't define ngGameEngine.
            webView?.runJavascript("window.ngGameEngine && window.ngGameEngine.resumeGame()")
        }
    }

    //endregion

    //region WebView js callbacks

    @JavascriptInterface
    override fun sendEvent(event: String) {
        // Android calls JavascriptInterface methods on a WebView background thread, not the main
        // thread, so the view model receives the event off the UI thread.
        viewModel.newJsEvent(event)
    }

    //endregion

    //region Lifecycle callbacks

    override fun onDestroy() {
        // The bridge is detached before the WebView is destroyed.
        webView?.removeJavascriptInterface(NG_WEB_API_INTERFACE)
        webView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses WebView processing together with the activity; onResume below restarts it.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    //endregion

    //region New window handling

    private fun showDialogWebView() {
        // Each call builds a new popup in place of the previous one, which is removed first.
        claimPopup?.let { webView?.removeView(it); it.destroy() }
        claimPopup = NGWebView(this).also { claim ->
            claim.addJavascriptInterface(object : WebViewJsInterface {
                @JavascriptInterface
                override fun sendEvent(event: String) {
                    Logger.logD(this, "Dialog popup event - $event")
                    // Events are matched by substring, so a single event string can trigger both
                    // the balance update and the close below.
                    if (event.contains("onBalanceUpdated")) {
                        viewModel.updateBalanceAfterClaim(event)
                    }
                    if (event.contains("onStateChange") && event.contains("idle")) {
                        // The popup that sent the event is the one closed.
                        claim.let { claimView ->
                            if (webView?.indexOfChild(claimView) != -1) {
                                // Posted because this callback runs on a background thread, and
                                // view changes must happen on the UI thread.
                                webView?.post {
                                    webView?.removeView(claimView)
                                    resumeGame()
                                }
                            }
                            // The destroy is queued on the popup's own thread rather than run
                            // inside its JavaScript callback.
                            claimView.post { claimView.destroy() }
                        }
                    }
                }
            }, NG_WEB_API_INTERFACE)
            claim.setBackgroundColor(Color.TRANSPARENT)
            claim.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    Logger.logD(this, "Dialog popupWebView page started")
                    // Injects the view model's preference script on each page start, before the
                    // page's own scripts finish.
                    claimPopup?.runJavascript(viewModel.frameworkPreferences)
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    Logger.logD(this, "Dialog popupWebView page finished")
                    // Together with the transparent view background, this lets the game show
                    // through behind the dialog content.
                    claimPopup?.runJavascript("document.body.style.background = 'transparent'")
                    super.onPageFinished(view, url)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    Logger.logE(this, "onReceivedSslError - ${error.primaryError}")
                    // Cancelling makes the load fail on any certificate error instead of
                    // continuing.
                    handler.cancel()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    Logger.logE(
                        this,
                        "Dialog popup error - errorCode: ${error?.errorCode}, description: ${error?.description}, url: ${request?.url}"
                    )
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    Logger.logE(
                        this,
                        "Dialog popup http error - ${errorResponse?.statusCode}, reason - ${errorResponse?.reasonPhrase}, url - ${request?.url}"
                    )
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
            claim.webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(w: WebView) {
                    Logger.logD(this,"Dialog popupWebView was closed")
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    Logger.logD(this,"Dialog popup message - ${consoleMessage?.message()}")
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            // Sized to fill the game WebView it is added to.
            claim.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // If the game WebView is absent, the popup is created but never attached.
            webView?.addView(claim)
        }
        // With no widget URL, the popup stays attached but empty.
        viewModel.widgetUrl?.let {
            Logger.logD(this, "Open dialog with url - $it")
            claimPopup?.loadUrl(it)
        }
    }

    private fun openInternalWindow(resultMsg: Message?) {
        webView?.run {
            // Each new-window request gets its own popup view added over the game; resultMsg is
            // passed to it unchanged.
            val popupView = NGWebPopupView(this@GameActivity)
            addView(popupView)
            popupView.show(resultMsg)
        }
    }

    override fun onBackPressed() {
        claimPopup?.also {
            // An attached popup is removed and the game is resumed instead of leaving the screen.
            // A detached one falls through to the default back action.
            if (webView != null && webView?.indexOfChild(it) != -1) {
                webView?.post{
                    webView?.removeView(it)
                    resumeGame()
                }
                it.post { it.destroy() }
            } else {
                super.onBackPressed()
            }
            // Cleared in both branches, so the next back press takes the default path.
            claimPopup = null
        } ?: run {
            super.onBackPressed()
        }
    }

    //endregion

    companion object {
        /**
         * Name under which both bridges are exposed to page script.
         */
        private const val NG_WEB_API_INTERFACE = "NativeAppInterface"
    }
}
