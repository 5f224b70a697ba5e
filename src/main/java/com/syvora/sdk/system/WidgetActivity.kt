/*
 * Hosts a web widget in a WebView and bridges it to native features. The page loads the view
 * model's widget URL and calls back through the JavaScript interface; the view model answers with
 * events that this activity turns into injected scripts, popup windows, a card scanner launch or
 * closing. Card scanning uses the Google Pay payments client: openScanner requests a recognition
 * intent, startScannerIntent launches it under a fixed request code, and onActivityResult maps the
 * outcome to card data or a coded error for the view model. A Braintree popup bridge shares the
 * same WebView, and its results are delivered on each resume.
 */
package com.syvora.sdk.system

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Message
import android.view.WindowManager
import android.webkit.JavascriptInterface

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat

import com.braintreepayments.api.PopupBridgeClient
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest
import com.google.android.gms.wallet.PaymentCardRecognitionResult
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.bindViewSafe
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.CardScannerState
import com.syvora.sdk.model.DownloadRequestData
import com.syvora.sdk.model.UrlToCheck
import com.syvora.sdk.presentation.WidgetActivityViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WidgetActivity : FlowActivity(R.layout.activity_web_view), WebViewJsInterface {
    companion object {
        /**
         * Request code that onActivityResult matches to route the scanner result;
         * startScannerIntent passes the same value, so both must stay equal.
         */
        private const val PAYMENT_CARD_RECOGNITION_REQUEST_CODE = 161
        /**
         * Name under which this activity is exposed to page scripts; onDestroy removes the
         * interface by this same name.
         */
        private const val WEB_API_INTERFACE = "NativeAppInterface"
    }

    private val viewModel: WidgetActivityViewModel by viewModel()
    /**
     * Nullable binding; every use goes through a safe call, so without the view those calls do
     * nothing.
     */
    private val webView: NGWebView? by bindViewSafe(R.id.ng_web_view)
    /**
     * Assigned at the end of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentClient: PaymentsClient
    /**
     * Kept so onResume can hand pending popup results back to the page; it stays null until
     * onCreate builds it.
     */
    private var popupBridgeClient: PopupBridgeClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (viewModel.widgetUrl.isNullOrEmpty()) this.finish()

        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT

        webView?.apply {
            enableCache(viewModel.cacheEnabled)
            // Registered before loadUrl because a WebView injects interface objects only on the
            // next page load, so the first page can already call sendEvent.
            addJavascriptInterface(this@WidgetActivity, WEB_API_INTERFACE)
            webViewClient = WebViewClientImpl(viewModel)
            webChromeClient = WebChromeClientImpl(viewModel)

            viewModel.widgetUrl?.let {
                Logger.logD(this, "Web view opening url - $it")
                loadUrl(it)
            }

            addJavascriptInterface(JsObject(), "webview")


            // The WebView does not handle download links itself. The URL, user agent, content
            // disposition and MIME type of each request go to the view model, and the content
            // length is dropped.
            setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
                Logger.logD(this, "File downloading request - $url")
                viewModel.downloadFile(
                    DownloadRequestData(
                        url,
                        userAgent,
                        contentDisposition,
                        mimetype
                    )
                )
            }
        }

        // The bridge name embeds the host app's package, so each app gets its own name; bridge
        // errors are only logged.
        popupBridgeClient =
            PopupBridgeClient(this, webView, "ng.popup-bridge.${this.packageName}").also {
                it.setErrorListener { error -> Logger.logE(it, error, "BrainTree error") }
            }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back walks the WebView history first and closes the activity only when no
                // earlier page is left.
                override fun handleOnBackPressed() {
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )

        paymentClient = createPaymentsClient(this)
    }

    /**
     * Runs each view model event as the matching UI action on this activity.
     */
    override suspend fun onBindEvents() {
        bindBy(viewModel.events) { event ->
            when (event) {
                is WidgetActivityViewModel.Event.JsInjectEvent -> {
                    webView?.runJavascript(event.script)
                }

                is WidgetActivityViewModel.Event.NewWindowOpen -> {
                    openInternalWindow(event.resultMsg)
                }

                is WidgetActivityViewModel.Event.OpenScanner -> {
                    openScanner()
                }

                is WidgetActivityViewModel.Event.CloseWebView -> {
                    finish()
                }
            }
        }
    }

    /**
     * JavaScript interface methods run on a WebView background thread, not the main thread; the
     * raw event string goes straight to the view model.
     */
    @JavascriptInterface
    override fun sendEvent(event: String) {
        viewModel.newJsEvent(event)
    }

    override fun onDestroy() {
        // The interface is removed while the WebView is still alive, before destroy releases it.
        webView?.removeJavascriptInterface(WEB_API_INTERFACE)
        webView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()

        try {
            // Hands back to the page any result from a popup the bridge opened. Exceptions are
            // caught and logged, so a failed delivery does not stop the resume.
            popupBridgeClient?.deliverPopupBridgeResult(this)
        } catch (e: Exception) {
            Logger.logE(this, e, "BrainTree error during result delivery")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.logD(this, "Widget activity intent - $intent")
        // Replaces the stored intent, so later getIntent calls see the newest one and not the
        // intent that first started the activity.
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // OK with readable data yields CardData. OK without data, or with an intent that
            // cannot be parsed, yields error code 0. Cancel yields code 1. Any other result code
            // sends nothing.
            PAYMENT_CARD_RECOGNITION_REQUEST_CODE -> when (resultCode) {
                RESULT_OK -> {
                    data
                        ?.let {
                            PaymentCardRecognitionResult.getFromIntent(it)
                                ?.run {
                                    // Cardholder is left empty. The month is zero-padded, so month
                                    // 3 becomes "03", and a missing expiry date gives empty month
                                    // and year strings.
                                    viewModel.onCardScanned(
                                        CardScannerState.CardData(
                                            cardholder = "",
                                            cardNumber = pan,
                                            expirationMonth = creditCardExpirationDate?.let { "%02d".format(it.month) }.orEmpty(),
                                            expirationYear = creditCardExpirationDate?.year?.toString().orEmpty()
                                        )
                                    )
                                }
                                ?: viewModel.onCardScanned(
                                    CardScannerState.CardError(
                                        code = "0",
                                        message = "Failed to read card data"
                                    )
                                )
                        }
                        ?: viewModel.onCardScanned(
                            CardScannerState.CardError(
                                code = "0",
                                message = "Failed to read card data"
                            )
                        )
                }

                RESULT_CANCELED -> {
                    viewModel.onCardScanned(
                        CardScannerState.CardError(
                            code = "1",
                            message = "User canceled action"
                        )
                    )
                }

            }
        }
    }

    /**
     * Adds a popup view as a child of the WebView for a page that opened a new window. The popup
     * is shown with the message from the new-window event, and the view model's
     * shouldOverrideUrlLoading decides its URL loads.
     */
    private fun openInternalWindow(resultMsg: Message?) {
        webView?.apply {
            val webPopupView = NGWebPopupView(this@WidgetActivity).also {
                addView(it)
            }

            webPopupView.show(resultMsg)

            webPopupView.overrideUrlLoading {
                viewModel.shouldOverrideUrlLoading(UrlToCheck(it))
            }
        }
    }

    /**
     * Uses the production wallet environment, so scanning runs against the live service and not
     * the test one.
     */
    private fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    private fun openScanner() {
        // The request is asynchronous. On success the scanner is launched and its result returns
        // through onActivityResult; on failure error code 0 is reported at once with the exception
        // message.
        val request = PaymentCardRecognitionIntentRequest.getDefaultInstance()
        paymentClient.getPaymentCardRecognitionIntent(request)
            .addOnSuccessListener {
                startScannerIntent(it.paymentCardRecognitionPendingIntent)
            }
            .addOnFailureListener {
                Logger.logE(this, it, "Payment card ocr not available")
                viewModel.onCardScanned(
                    CardScannerState.CardError(
                        code = "0",
                        message = it.message.toString()
                    )
                )
            }
    }

    private fun startScannerIntent(intent: PendingIntent) {
        try {
            ActivityCompat.startIntentSenderForResult(
                this,
                intent.intentSender,
                PAYMENT_CARD_RECOGNITION_REQUEST_CODE,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            // A launch failure reports code 0 with the exception message, the same code as a
            // failed intent request.
            viewModel.onCardScanned(CardScannerState.CardError(code = "0", message = e.message.toString()))
        }
    }

    class JsObject {
        /**
         * Exposed to JavaScript as `window.webview.postMessage()`; incoming messages are ignored.
         */
        @JavascriptInterface
        fun postMessage(json: String, origin: String) {
        }
    }
}
