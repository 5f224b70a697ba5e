/*
 * Tests location checks and games on a fully prepared SDK. setUp sets the server's region to WV
 * and gives the player a configuration that asks for a location check on money games. It then runs
 * the brand and user configuration work around setting a session. A check passes on a cached
 * VerifiedOK. On Undetermined, it posts new provider data, from GeoComplyClient in GeoSDK mode or
 * the GPS location in GoogleMapsApi mode, and the server's answer decides pass or fail. The
 * remaining tests cover money games after a pass, the wallet on close and the game-load flow.
 */
package com.syvora.sdk.backend

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.geocomply.client.GeoComplyClient
import com.google.gson.JsonParser
import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.awaitOnMain
import com.syvora.sdk.domain.RemoteBrandConfigurationRepository
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.system.GameActivity
import com.syvora.sdk.system.MessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Location checks, money-mode games, the balance after a game and the game-load performance flow. */
@RunWith(RobolectricTestRunner::class)
class GameAndLocationTest {

    /**
     * The server is started when the field is set, and JUnit builds one instance per test.
     */
    private val server = BackendStandIn().start()
    private val events = mutableListOf<NGEvent>()
    /**
     * Collected by startedScreens and kept across calls, because nextStartedActivity removes each
     * intent it returns.
     */
    private val started = mutableListOf<Intent>()
    private val sdk get() = NGCore.getInstance()

    @Before
    fun setUp() {
        server.addPlayer(PLAYER, TOKEN)
        // The checks below pass with a GeoComplyClient region of WV and fail with NJ.
        server.region = BackendStandIn.Region(code = "WV")
        server.setUserConfiguration(
            PLAYER, """{"realTimeNotification": {"isEnabled": false}, "geoLocation": {"isEnabled": true,
                "configurations": {"geoLocationVerificationUITriggeringActions": ["MoneyGame"]}}}"""
        )
        server.setBrandConfiguration(
            """{"keepAliveIntervalInMinutes": 10, "sdkConfigurations": {"geoLocationMode": "GeoSDK"},
                "realUserMonitoring": {"isEnabled": true, "configurations": {"providerName": "datadog",
                "endPoint": "${server.performanceUrl}", "options": {"instantGameLoad": true}}}}"""
        )
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertNull(SdkTestSupport.startSdk(server))
        sdk.setEventListener { events += it }
        // Order matters here. The brand configuration, which holds the location mode, is stored
        // before the session is set. The user configuration, fetched after login, adds the
        // money-game trigger, and each step is polled until it is stored.
        SdkTestSupport.runWork("FETCH_BRAND_CONFIG")
        val settings = NGCoreImpl.koin.koin.get<SettingsController>()
        assertTrue(awaitOnMain { settings.getBrandConfiguration() != null })
        sdk.setSession(NGSession(PLAYER, TOKEN, "", "", "", "", "", "", ""))
        SdkTestSupport.runWork("FETCH_USER_CONFIG")
        assertTrue(awaitOnMain { settings.userConfiguration != null })
    }

    @After
    fun tearDown() {
        SdkTestSupport.resetSdk()
        server.stop()
    }

    /** Every screen started so far in this test, by class name. */
    private fun startedScreens(): List<String?> {
        // generateSequence stops at the first null, so this moves every intent started since the
        // last call into started.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
        return started.map { it.component?.className }
    }

    /**
     * Returns the first matching event and then clears all recorded events. A later awaitEvent in
     * the same test can therefore only match events sent after this one.
     */
    private fun awaitEvent(predicate: (NGEvent) -> Boolean): NGEvent {
        assertTrue(awaitOnMain { events.any(predicate) })
        return events.first(predicate).also { events.clear() }
    }

    /**
     * Each open must return no error; the params become the game's parameter map.
     */
    private fun openGame(vararg params: Pair<String, String>) = assertNull(sdk.openInstantGame(hashMapOf(*params)))

    /**
     * Builds the last started GameActivity from its own intent and runs it through setup.
     * startedScreens must be called first so that the intent is already in started.
     */
    private fun gameActivity() = Robolectric.buildActivity(
        GameActivity::class.java, started.last { it.component?.className == GameActivity::class.java.name }
    ).setup()

    @Test
    fun checkLocationPassesOnACachedVerifiedOk() {
        // With a cached VerifiedOK, the check passes without posting new provider data. The 0
        // passed to awaitRequest makes it check without waiting.
        server.setGeoLocation(PLAYER, "VerifiedOK", 300, "license-1")
        assertNull(sdk.checkLocation())
        awaitEvent { it == NGEvent.GeolocationCheckPassed }
        assertNull(server.awaitRequest("POST", "/api/v1/players/$PLAYER/geoLocations", 0))
    }

    @Test
    fun anUndeterminedStatusGoesThroughGeoComplyAndEndsInPassOrFailure() {
        // testRegionCode sets the region GeoComplyClient reports; WV matches the server's region
        // set in setUp.
        val device = GeoComplyClient.getInstance(app)
        device.testRegionCode = "WV"
        server.setGeoLocation(PLAYER, "Undetermined", 0, "license-1")
        assertNull(sdk.checkLocation())
        awaitEvent { it == NGEvent.GeolocationCheckPassed }
        val post = server.awaitRequest("POST", "/api/v1/players/$PLAYER/geoLocations")!!
        // In this mode providerData is a string beginning with a geopacket query for the player.
        assertTrue(JsonParser.parseString(post.body).asJsonObject["providerData"].asString.startsWith("geopacket?userId=$PLAYER&"))

        // With NJ, the server answers ERROR_OUTSIDE. The failure event carries that code and the
        // message, and a MessageActivity is shown.
        device.testRegionCode = "NJ"
        server.setGeoLocation(PLAYER, "Undetermined", 0, "license-1")
        sdk.checkLocation()
        val failed = awaitEvent { it is NGEvent.GeolocationCheckFailed } as NGEvent.GeolocationCheckFailed
        assertEquals(BackendStandIn.ERROR_OUTSIDE.toInt(), failed.code)
        assertEquals("The location is outside the permitted region", failed.message)
        assertTrue(awaitOnMain { MessageActivity::class.java.name in startedScreens() })
    }

    @Test
    fun theNativeProviderSendsTheDeviceLocationAndEndsInPassOrFailure() {
        // Switches the brand configuration to GoogleMapsApi, requests it again and runs its work,
        // then polls until the stored mode has changed.
        server.setBrandConfiguration("""{"keepAliveIntervalInMinutes": 10, "sdkConfigurations": {"geoLocationMode": "GoogleMapsApi"}}""")
        val koin = NGCoreImpl.koin.koin
        koin.get<RemoteBrandConfigurationRepository>().request()
        SdkTestSupport.runWork("FETCH_BRAND_CONFIG")
        assertTrue(awaitOnMain { koin.get<SettingsController>().getBrandConfiguration()?.geoLocationMode == GeoLocationType.GoogleMapsApi })
        // The first device point, 38.35 and -81.63, lies between 38 and 39 and between -82 and
        // -81, so it is inside the box. The second point, 40.71 and -74.0, is outside both ranges.
        server.region = BackendStandIn.Region(box = BackendStandIn.Box(38.0, -82.0, 39.0, -81.0))
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each call replaces the GPS last known location and gives it the current time.
        fun deviceAt(latitude: Double, longitude: Double) = device.setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
        )

        deviceAt(38.35, -81.63)
        server.setGeoLocation(PLAYER, "Undetermined", 0, "license-1")
        assertNull(sdk.checkLocation())
        awaitEvent { it == NGEvent.GeolocationCheckPassed }
        val post = server.awaitRequest("POST", "/api/v1/players/$PLAYER/geoLocations")!!
        // providerData is itself a JSON string, so it is parsed a second time to read latitude and
        // longitude.
        val providerData = JsonParser.parseString(JsonParser.parseString(post.body).asJsonObject["providerData"].asString).asJsonObject
        assertEquals(38.35, providerData["latitude"].asDouble, 0.0)
        assertEquals(-81.63, providerData["longitude"].asDouble, 0.0)

        deviceAt(40.71, -74.0)
        server.setGeoLocation(PLAYER, "Undetermined", 0, "license-1")
        sdk.checkLocation()
        val failed = awaitEvent { it is NGEvent.GeolocationCheckFailed } as NGEvent.GeolocationCheckFailed
        assertEquals(BackendStandIn.ERROR_OUTSIDE.toInt(), failed.code)
    }

    @Test
    fun aMoneyModeGameStartsOnlyAfterAPass() {
        // A cached VerifiedNotOK fails the check with code 1 and unconfirm_boundary. It shows
        // MessageActivity and does not start GameActivity.
        server.setGeoLocation(PLAYER, "VerifiedNotOK", 300, "license-1")
        openGame("gameId" to "g1", "playMode" to "M")
        assertEquals(NGEvent.GeolocationCheckFailed(1, "unconfirm_boundary"), awaitEvent { it is NGEvent.GeolocationCheckFailed })
        assertTrue(awaitOnMain { MessageActivity::class.java.name in startedScreens() })
        assertTrue(GameActivity::class.java.name !in startedScreens())

        // After a cached VerifiedOK, the same open passes the check and only then starts
        // GameActivity.
        server.setGeoLocation(PLAYER, "VerifiedOK", 300, "license-1")
        openGame("gameId" to "g1", "playMode" to "M")
        awaitEvent { it == NGEvent.GeolocationCheckPassed }
        assertTrue(GameActivity::class.java.name in startedScreens())
    }

    @Test
    fun closingTheGameFetchesTheWalletAndReportsTheBalanceInMinorUnits() {
        // 12.5 times 100 gives the reported balance string "1250".
        server.setWallet(PLAYER, 12.5, 10.0, 2.5)
        openGame("gameId" to "g1")
        // startedScreens moves the game's intent into started so that gameActivity can build it.
        // Destroying the activity is the close that leads to the wallet fetch.
        startedScreens()
        gameActivity().destroy()
        val balance = awaitEvent { it is NGEvent.BalanceUpdated } as NGEvent.BalanceUpdated
        assertEquals("1250", balance.eventData.balance)
        assertNotNull(server.awaitRequest("GET", "/api/v1/players/$PLAYER/wallet"))
    }

    @Test
    fun anInstantGameLoadPostsThePerformanceFlow() {
        openGame("gameId" to "g1")
        startedScreens()
        // The onGameLoad page event ends the flow. The server must then hold two performance
        // events, Game started and Game loaded.
        gameActivity().get().sendEvent("""{"eventName": "onGameLoad"}""")
        assertTrue(awaitOnMain { server.performanceEvents().size == 2 })
        val flow = server.performanceEvents()
        assertEquals(listOf("Game started", "Game loaded"), flow.map { it["userFlowEvent"].asString })
        assertEquals("g1", flow.last()["gameId"].asString)
        // 777 is the first value SdkTestSupport.configuration passes to Configuration.
        assertEquals("777", flow.last()["casinoId"].asString)
    }
}
