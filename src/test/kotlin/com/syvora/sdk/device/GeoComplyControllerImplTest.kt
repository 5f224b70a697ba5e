/*
 * Drives `GeoComplyControllerImpl` under Robolectric and reads back the state it leaves in the
 * geolocation repository. The controller shares its session, settings and state repositories with
 * the test. The test fills them in step by step so that each request fails at the next check,
 * ending with a request that succeeds when permission is granted. A successful request leaves an
 * `SdkResponse` packet, whose URL-encoded fields must carry the player, the license and the
 * session token.
 */
package com.syvora.sdk.device

import android.Manifest
import android.content.Context
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.data.GeoLocationStateRepositoryImpl
import com.syvora.sdk.data.SessionRepositoryImpl
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.NGSession
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeoComplyControllerImplTest {

    private val session = SessionRepositoryImpl()
    private val state = GeoLocationStateRepositoryImpl()
    /**
     * Uses the same preferences file name as the other settings tests. The `lazy` delegate defers
     * construction until a test first uses it.
     */
    private val settings by lazy { SettingsControllerImpl(app.getSharedPreferences("ng_sdk_settings", Context.MODE_PRIVATE)) }
    private val controller by lazy { GeoComplyControllerImpl(app, session, settings, state) }

    /** Requests a location and waits for the state the client's answer leaves. */
    private fun request(): GeoLocation {
        // Resetting to `Idle` first lets the wait below see a change. Without it, the previous
        // request's result would end the wait at once.
        state.store(GeoLocation.Idle)
        controller.request()
        assertTrue(SdkTestSupport.awaitOnMain { state.load() != GeoLocation.Idle })
        return state.load()
    }

    @Test
    fun missingDataAndClientErrorsBecomeGeoLocationErrors() {
        // With no license stored, the client reports a license-format error.
        assertEquals(GeoLocation.ClientError("INVALID_LICENSE_FORMAT", 606), request())
        settings.setGeoLicense("license-1")
        // With a license but no session, the controller reports a missing session before
        // contacting the client.
        assertEquals(GeoLocation.UnexpectedError("Session for geocomply request is empty", 62), request())
        session.store(NGSession(PLAYER, TOKEN, "", "", "ENU", "USD", "", "", ""))
        // The client itself refuses: the app has no location permission.
        assertEquals(
            GeoLocation.NoPermissionError("Location permission is not granted", Error.PERMISSIONS_NOT_GRANTED.code),
            request()
        )
    }

    @Test
    fun aGeoPacketFromTheClientBecomesAnSdkResponse() {
        // This permission is what the first test lacks. Granting it lets the client answer with a
        // packet instead of an error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        settings.setGeoLicense("license-1")
        session.store(NGSession(PLAYER, TOKEN, "", "", "ENU", "USD", "", "", ""))
        val packet = (request() as GeoLocation.SdkResponse).data
        assertTrue(packet.startsWith(GeoComplyClient.PACKET_PREFIX))
        // After the prefix, the packet is a list of URL-encoded key=value pairs joined by "&".
        // Each key and value is decoded separately.
        val fields = packet.removePrefix(GeoComplyClient.PACKET_PREFIX).split("&")
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        assertEquals(PLAYER, fields["userId"])
        assertEquals("license-1", fields["license"])
        assertEquals(TOKEN, fields["cf.SessionToken"])
    }
}
