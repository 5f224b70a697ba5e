/*
 * Uses the SDK that BackendRule starts and checks what it reports back to the app. A LoginRequired
 * event arrives on the main thread when a widget that needs a session opens without one. The
 * shopping-cart status is taken from a raw page event. The test also covers the SDK version and a
 * log line for back presses.
 */
package com.syvora.sdk

import android.os.Looper
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.ShoppingCartEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NGCoreEventsTest {

    @get:Rule
    val backend = BackendRule(startSdk = true)
    private val server get() = backend.server

    @Test
    fun theListenerGetsLoginRequiredOnTheMainThreadForAWidgetThatNeedsASession() {
        val received = mutableListOf<Pair<NGEvent, Boolean>>()
        // Each event is stored with whether it arrived on the main looper, so one assertion checks
        // both the event and its thread.
        assertNull(NGCore.getInstance().setEventListener { received += it to (Looper.myLooper() == Looper.getMainLooper()) })

        assertNull(NGCore.getInstance().openWidget("deposit"))
        // Runs the queued main-looper tasks before asserting, so any posted delivery reaches the
        // listener.
        SdkTestSupport.idleMain()
        assertEquals(listOf(NGEvent.LoginRequired to true), received)
    }

    @Test
    fun aPageReportsTheShoppingCartStatusTheAppReadsAndTheVersionIsTheSdks() {
        val sdk = NGCore.getInstance()
        assertNull(sdk.getShoppingCartStatus())
        // Passes the page event JSON straight to the NewRawEvent use case from the SDK's Koin
        // container. IsError false and NumberOfItems 3 should become ShoppingCartEventData(false,
        // 3).
        NGCoreImpl.koin.koin.get<WidgetEventUseCase.NewRawEvent>()
            .invoke("""{"eventName": "mwc.shoppingCartStatusUpdated", "eventData": {"IsError": false, "NumberOfItems": 3}}""")
        SdkTestSupport.idleMain()
        assertEquals(ShoppingCartEventData(false, 3), sdk.getShoppingCartStatus())

        assertEquals("2.2.19", sdk.getSDKVersion())
        sdk.onBackPressed()
        assertTrue(ShadowLog.getLogsForTag("NGSDK").any { it.msg.contains("OnBackPressed") })
    }
}
