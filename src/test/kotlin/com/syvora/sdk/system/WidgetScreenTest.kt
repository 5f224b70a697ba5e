/*
 * Exercises WidgetActivity, the screen that hosts the SDK's web pages, with the SDK already
 * started. The tests cover opening a widget and closing it from a page event, and returning from a
 * popup through its return URL. They also cover giving a gallery picture to the page's file
 * chooser, handing a page download to DownloadManager, and the card scanner. Each test opens the
 * login widget first. PaymentsClient.cardRecognitionResult is static state that the scanner test
 * sets and tearDown clears.
 */
package com.syvora.sdk.system

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.ValueCallback
import com.google.android.gms.wallet.CreditCardExpirationDate
import com.google.android.gms.wallet.PaymentCardRecognitionResult
import com.google.android.gms.wallet.PaymentsClient
import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.R
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.idleMain
import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.PictureUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.CardScannerState
import com.syvora.sdk.model.PhotoUpload
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WidgetScreenTest {

    @get:Rule
    val backend = BackendRule(startSdk = true)
    private val server get() = backend.server

    @After
    fun tearDown() {
        // Clears the scanned card so that later tests start with the scanner unavailable.
        PaymentsClient.cardRecognitionResult = null
    }

    /**
     * Returns the controller rather than the activity, because the popup test must pause it,
     * deliver a new intent and resume it.
     */
    private fun openLoginScreen(): ActivityController<WidgetActivity> {
        assertNull(NGCore.getInstance().openWidget("login"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WidgetActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WidgetActivity::class.java, intent).setup()
    }

    private fun openLogin() = openLoginScreen().get()

    private val WidgetActivity.web get() = findViewById<NGWebView>(R.id.ng_web_view)

    @Test
    fun openWidgetLoadsTheBuiltUrlAndTheCloseEventFinishesTheScreen() {
        val widget = openLogin()
        val url = NGCoreImpl.koin.koin.get<WidgetUseCase.GetUrl>()()
        assertTrue(url!!.contains("/MWC/native-app/native-app-host.html?NeoDL=login&"))
        assertEquals(url, shadowOf(widget.web).lastLoadedUrl)

        // An mwc.onStateChange event with State "idle" closes the widget screen.
        widget.sendEvent("""{"eventName":"mwc.onStateChange","eventData":{"State":"idle"}}""")
        idleMain()
        assertTrue(widget.isFinishing)
    }

    @Test
    fun aPopupsReturnUrlComesBackToTheOpenWidgetScreenAndItsPage() {
        val screen = openLoginScreen()
        val returned = Intent(Intent.ACTION_VIEW, Uri.parse("ng.popup-bridge.com.wv.lottery://popupbridge/return?status=ok"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must route this URL to WidgetActivity with singleTask launch mode, so the
        // return reaches the screen that is already open.
        val resolved = app.packageManager.resolveActivity(returned, 0)!!.activityInfo
        assertEquals(WidgetActivity::class.java.name, resolved.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, resolved.launchMode)

        // Pausing, delivering the new intent and resuming mirrors an open activity receiving the
        // URL. The page then gets onComplete with the parsed result.
        screen.pause().newIntent(returned).resume()
        val script = shadowOf(screen.get().web).lastEvaluatedJavascript
        // Cuts the JSON payload out of the onComplete call: a path plus an object of query
        // parameters.
        val result = JSONObject(script.substringAfter("onComplete(null, ").substringBeforeLast(");"))
        assertEquals("/return", result.getString("path"))
        assertEquals("ok", result.getJSONObject("queryItems").getString("status"))
    }

    @Test
    fun aGalleryPictureReachesThePagesFileChooser() {
        val widget = openLogin()
        val chosen = mutableListOf<Array<Uri>?>()
        // Calls the chrome client as the page's file input would. This starts PictureActivity in
        // gallery mode, and every callback answer is appended to chosen.
        shadowOf(widget.web).webChromeClient.onShowFileChooser(widget.web, ValueCallback { chosen += it }, null)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("gallery_mode", intent.getStringExtra("picture_intent_key"))
        val picture = Robolectric.buildActivity(PictureActivity::class.java, intent).setup().get()
        // PictureActivity asks for a picture with ACTION_GET_CONTENT, and the test answers with
        // one content URI.
        val gallery = shadowOf(picture).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        shadowOf(picture).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/42")))
        idleMain()

        assertTrue(picture.isFinishing)
        // A later selection does not answer the same chooser a second time.
        NGCoreImpl.koin.koin.get<PictureUseCase.StoreSelection>()(PhotoUpload("later.jpg", "content://media/43"))
        idleMain()
        // chosen holds exactly one answer, and it contains only the first URI.
        assertEquals("content://media/42", chosen.single()?.single()?.toString())
    }

    @Test
    fun aPageDownloadGoesToTheDownloadManager() {
        val widget = openLogin()
        // Calls the listener as the WebView would for a download link.
        shadowOf(widget.web).downloadListener.onDownloadStart(
            "https://example.com/files/ticket.pdf", "agent", "attachment; filename=ticket.pdf", "application/pdf", 10
        )

        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Exactly one request is enqueued, and it carries the page's user agent as a User-Agent
        // header.
        assertEquals(1, manager.requestCount)
        val request = shadowOf(manager.getRequest(0))
        assertEquals("https://example.com/files/ticket.pdf", request.uri.toString())
        assertEquals("ticket.pdf", request.title)
        assertTrue(request.requestHeaders.any { it.first == "User-Agent" && it.second == "agent" })
    }

    @Test
    fun theCardScannerEndsInTheNotAvailableErrorAndAScannedCardGoesToThePage() {
        val widget = openLogin()
        val scanner = NGCoreImpl.koin.koin.get<CardScannerRepository>()
        widget.sendEvent("""{"eventName":"nghs.onOpenCardScanner"}""")
        idleMain()
        // With no cardRecognitionResult set, the scanner ends in a CardError with code "0".
        // Nothing about a scanned card is sent to the page.
        val error = scanner.load() as CardScannerState.CardError
        assertEquals("0", error.code)
        assertTrue(error.message.contains("not available"))
        assertFalse(shadowOf(widget.web).lastEvaluatedJavascript.orEmpty().contains("inputScannedPaymentCard"))

        /** The scanner reads the card; the page then gets this script. */
        fun scan(card: PaymentCardRecognitionResult): String {
            // Setting the result before the event makes the scanner usable; the scan it starts is
            // then answered with RESULT_OK.
            PaymentsClient.cardRecognitionResult = card
            widget.sendEvent("""{"eventName":"nghs.onOpenCardScanner"}""")
            idleMain()
            val scan = shadowOf(widget).nextStartedActivityForResult
            // Echoes the scan's own intent back as the result data.
            shadowOf(widget).receiveResult(scan.intent, Activity.RESULT_OK, scan.intent)
            idleMain()
            return shadowOf(widget.web).lastEvaluatedJavascript
        }

        // A card read without its expiry date sends empty month and year.
        val undatedScript = scan(PaymentCardRecognitionResult("4111111111111111", null))
        // The script is passed as the failure message, so a mismatch shows what the page received.
        assertTrue(undatedScript, undatedScript.contains("expirationMonth: ''") && undatedScript.contains("expirationYear: ''"))

        val script = scan(PaymentCardRecognitionResult("4111111111111111", CreditCardExpirationDate(3, 2030)))
        assertTrue(script.contains("cardNumber: '4111111111111111'"))
        // Month 3 is sent zero-padded as "03", and the year is sent as given.
        assertTrue(script.contains("expirationMonth: '03'") && script.contains("expirationYear: '2030'"))
    }
}
