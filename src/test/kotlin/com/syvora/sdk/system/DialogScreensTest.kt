/*
 * Drives the SDK's dialog-based screens under Robolectric. A use case starts an activity, and the
 * test builds that activity from the recorded intent. It then reads the AlertDialog the activity
 * shows and presses a button. After each click the main looper is idled, so the finish, the next
 * started activity or the reported permission status can be asserted. Covered are the geolocation
 * messages, camera and location permission requests with their denial dialogs, and the WebView
 * compatibility screen started by initialize.
 */
package com.syvora.sdk.system

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.idleMain
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.UiUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class DialogScreensTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    /**
     * Resolves a dependency from the SDK's Koin container; each test that calls it has started the
     * SDK first.
     */
    private inline fun <reified T : Any> get(): T = NGCoreImpl.koin.koin.get()

    /**
     * Assumes the most recent dialog is an AlertDialog; the cast throws otherwise.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Throws if the dialog has no view with that id.
     */
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun messagesShowTheirTranslatedTextsAndCloseOnTheirButton() {
        // BackendRule here does not start the SDK, so each test starts it itself and expects null
        // back.
        assertNull(SdkTestSupport.startSdk(server))
        get<UiUseCase.ShowGeolocationErrorMessage>()()
        // The use case starts MessageActivity; building it from that intent runs its setup, which
        // shows the dialog read below.
        val message = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val dialog = latestDialog()
        assertEquals("Location check failed", dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(
            "We could not confirm that you are in West Virginia. You must be located in West Virginia to play.",
            dialog.text(android.R.id.message)
        )
        // Pressing the positive button and idling the looper must leave the message screen
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertTrue(message.isFinishing)

        // Without location permission the check first explains itself; closing that asks for it.
        get<UiUseCase.ShowLocationNotification>()()
        val location = Robolectric.buildActivity(LocationMessageActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val notice = latestDialog()
        assertEquals(
            "To play in West Virginia, Brand Golf needs to confirm that you are in West Virginia. " +
                "Please allow location access on the next screen.",
            notice.text(android.R.id.message)
        )
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        idleMain()
        assertTrue(location.isFinishing)
        // Closing the notice leads straight to PermissionActivity as the next started activity.
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aPermissionRequestAsksAndReportsGrantedAndDenied() {
        assertNull(SdkTestSupport.startSdk(server))
        val results = mutableListOf<PermissionStatus>()
        // Unconfined runs the collector right in the emitting call, so results fills without
        // running a separate dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Collects each camera permission status reported from here on; the scope is cancelled at
        // the end of the test.
        get<PermissionUseCase.ObserveCamera>()().onEach { results += it.status }.launchIn(scope)

        // Issues a camera request, builds the PermissionActivity it starts, and checks that
        // exactly CAMERA was asked for. It then answers with the given result code, as the system
        // would.
        fun ask(answer: Int): PermissionActivity {
            get<PermissionUseCase.Request>()(listOf(Permission.CAMERA))
            val activity = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
            val asked = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
            // Uses the request code the shadow recorded, so the activity matches this answer to
            // its own request.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
            idleMain()
            return activity
        }

        assertTrue(ask(PackageManager.PERMISSION_GRANTED).isFinishing)
        assertEquals(listOf(PermissionStatus.Granted), results)

        // Denied for good ("never ask again"): the screen explains, and Cancel reports Denied.
        val denied = ask(PackageManager.PERMISSION_DENIED)
        // A denial makes the screen show an AlertDialog whose message is the camera permission
        // explanation string.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(com.syvora.sdk.R.string.requires_camera_permission), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMain()
        idleMain()
        assertTrue(denied.isFinishing)
        assertEquals(listOf(PermissionStatus.Granted, PermissionStatus.Denied), results)

        // Two permissions are asked in one request; with one of them refused, none counts as granted.
        get<PermissionUseCase.Request>()(listOf(Permission.CAMERA, Permission.FOREGROUND_LOCATION))
        val both = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val asked = shadowOf(both).lastRequestedPermission
        // FOREGROUND_LOCATION is asked as ACCESS_FINE_LOCATION, and both permissions go in a
        // single request in the order given.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions)
        both.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        idleMain()
        // The refusal brings up the explanation dialog again, and Cancel ends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleMain()
        idleMain()
        assertTrue(both.isFinishing)
        // The camera observer gets a third status, Denied, even though the camera itself was
        // granted in this answer.
        assertEquals(listOf(PermissionStatus.Granted, PermissionStatus.Denied, PermissionStatus.Denied), results)
        // Stops the collector so that it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun anOldWebViewOpensTheCompatibilityScreenThatOffersTheUpdate() {
        // No WebView provider is reported and the Google WebView is not installed either.
        SdkTestSupport.resetSdk()
        // initialize still returns null on this device; the problem is reported only by starting
        // WebViewCompatibilityActivity.
        SdkTestSupport.prepareDevice()
        ShadowWebView.setCurrentWebViewPackage(null)
        assertNull(NGCore.getInstance().initialize(app, SdkTestSupport.configuration(server)))
        assertEquals(WebViewCompatibilityActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        SdkTestSupport.resetSdk()
        // The SDK is reset and initialized again with WebView version 303_012_511 reported, and
        // the compatibility screen is still started.
        SdkTestSupport.prepareDevice(webViewVersion = 303_012_511)
        assertNull(NGCore.getInstance().initialize(app, SdkTestSupport.configuration(server)))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewCompatibilityActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(WebViewCompatibilityActivity::class.java, intent).setup().get()
        val dialog = latestDialog()
        assertEquals(app.getString(com.syvora.sdk.R.string.message_old_web_view), dialog.text(android.R.id.message))
        // The positive button opens the store page of the WebView package and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.google.android.webview",
            shadowOf(screen).nextStartedActivity.dataString
        )
        assertTrue(screen.isFinishing)
    }
}
