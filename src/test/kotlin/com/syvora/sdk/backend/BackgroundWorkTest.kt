/*
 * Exercises the SDK's background work against a server started for each test instance. Its brand
 * configuration sets a 2-minute keep-alive, the GeoSDK location mode and performance monitoring
 * aimed at the server. setUp starts the SDK and records every event it sends. Tests then run
 * unique work by name, or move the main looper's clock forward, and poll with awaitOnMain because
 * answers come back on other threads. tearDown resets the SDK and stops the server.
 */
package com.syvora.sdk.backend

import android.Manifest
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.awaitOnMain
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.NGEvent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** The SDK's background work against the backend stand-in: configurations, keep-alive, logs, widget timeout. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    /**
     * The server is started when the field is set, and JUnit builds one instance per test.
     */
    private val server = BackendStandIn().start()
    private val events = mutableListOf<NGEvent>()
    /**
     * A getter, so every read asks the current Koin container, which is replaced each time the SDK
     * is reset and started.
     */
    private val settings get() = NGCoreImpl.koin.koin.get<SettingsController>()

    @Before
    fun setUp() {
        server.addPlayer(PLAYER, TOKEN)
        server.setBrandConfiguration(
            """{"keepAliveIntervalInMinutes": 2, "sdkConfigurations": {"geoLocationMode": "GeoSDK"},
                "realUserMonitoring": {"isEnabled": true, "configurations": {"providerName": "datadog",
                "endPoint": "${server.performanceUrl}", "options": {"instantGameLoad": true}}}}"""
        )
        assertNull(SdkTestSupport.startSdk(server))
        // Only events sent after this call are recorded.
        NGCore.getInstance().setEventListener { events += it }
    }

    @After
    fun tearDown() {
        SdkTestSupport.resetSdk()
        server.stop()
    }

    /**
     * The work stores the configuration only after the answer comes back, so the test polls until
     * getBrandConfiguration returns it.
     */
    private fun fetchBrandConfiguration() {
        SdkTestSupport.runWork("FETCH_BRAND_CONFIG")
        assertTrue(awaitOnMain { settings.getBrandConfiguration() != null })
    }

    /**
     * Only the player id and token are filled in. The tests below show that a session starts the
     * keep-alive and queues the user configuration work.
     */
    private fun login() = NGCore.getInstance().setSession(NGSession(PLAYER, TOKEN, "", "", "", "", "", "", ""))

    private fun requests(method: String, path: String) = server.requests().filter { it.method == method && it.path == path }

    @Test
    fun initializeFetchesAndStoresTheBrandConfiguration() {
        fetchBrandConfiguration()
        val depot = settings.getBrandConfiguration()!!
        // 2 comes from keepAliveIntervalInMinutes and GeoSDK from geoLocationMode in the brand
        // JSON set in setUp.
        assertEquals(2, depot.keepAliveIntervalInMinutes)
        assertEquals(GeoLocationType.GeoSDK, depot.geoLocationMode)
        assertEquals("datadog", depot.performanceMonitoringConfiguration.providerName)
        assertEquals(server.performanceUrl, depot.performanceMonitoringConfiguration.endPoint)
    }

    @Test
    fun aSessionFetchesTheUserConfigurationAndALoginTriggeredLocationCheck() {
        server.setUserConfiguration(
            PLAYER, """{"realTimeNotification": {"isEnabled": false}, "geoLocation": {"isEnabled": true,
                "configurations": {"geoLocationVerificationUITriggeringActions": ["Login"]}}}"""
        )
        server.setGeoLocation(PLAYER, "VerifiedOK", 300, "license-1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fetchBrandConfiguration()

        login()
        SdkTestSupport.runWork("FETCH_USER_CONFIG")
        val request = server.awaitRequest("GET", "/api/v1/players/$PLAYER/configurations")
        // headers maps a header name to its list of values; the first value is compared.
        assertEquals(TOKEN, request?.headers?.get("X-Session-Token")?.first())
        // loginActionTrigger becomes true because the user configuration's list of triggering
        // actions contains Login.
        assertTrue(awaitOnMain { settings.userConfiguration?.geoLocationConfiguration?.loginActionTrigger == true })
        assertTrue(awaitOnMain { NGEvent.GeolocationCheckPassed in events })
        // The poll above waits for Passed; Started only has to be among the recorded events.
        assertEquals(NGEvent.GeolocationCheckStarted, events.first { it is NGEvent.GeolocationCheckStarted })
        assertNotNull(server.awaitRequest("GET", "/api/v1/players/$PLAYER/geoLocations"))
    }

    @Test
    fun configurationsThatCannotBeReadStillEndTheirWork() {
        // Both bodies hold a field of the wrong type: a string for the interval and a string for
        // realTimeNotification.
        server.setBrandConfiguration("""{"keepAliveIntervalInMinutes": "soon"}""")
        server.setUserConfiguration(PLAYER, """{"realTimeNotification": "off"}""")
        login()
        listOf("FETCH_BRAND_CONFIG", "FETCH_USER_CONFIG").forEach { work ->
            SdkTestSupport.runWork(work)
            val workManager = WorkManager.getInstance(app)
            // Each unique work must still end as SUCCEEDED although its answer could not be read.
            // single also requires exactly one work under the name.
            assertTrue(work, awaitOnMain { workManager.getWorkInfosForUniqueWork(work).get().single().state == WorkInfo.State.SUCCEEDED })
        }
        // The unreadable brand configuration is not stored.
        assertNull(settings.getBrandConfiguration())
    }

    @Test
    fun keepAliveRunsAtTheConfiguredIntervalAndA400LogsOut() {
        fetchBrandConfiguration()
        login()
        // The first PATCH comes right after login without moving the clock, and its JSON body
        // carries the player id.
        val patch = server.awaitRequest("PATCH", "/api/v1/Sessions")
        assertTrue(patch!!.body.contains("\"playerId\":\"$PLAYER\""))

        // Moving the main looper's clock by the 2-minute interval from the brand configuration
        // brings the second PATCH.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(awaitOnMain { requests("PATCH", "/api/v1/Sessions").size == 2 })

        // Once the server no longer knows the token, the next keep-alive fails. The SDK then sends
        // LogOut and drops the session.
        server.removeSessionToken(TOKEN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(awaitOnMain { NGEvent.LogOut in events })
        assertNull(NGCore.getInstance().getSession())
    }

    @Test
    fun anErrorLogLinePostsTheLogsWithTheDeviceId() {
        // An error-level line alone makes the SDK post its logs; no session is set in this test.
        Logger.logE(this, "backend test failure")
        val post = server.awaitRequest("POST", "/api/v1/Logs")
        assertNotNull(post)
        // A post may arrive before it contains the line, so the test waits for a post with the
        // text and reads deviceId from the last such post.
        assertTrue(awaitOnMain { server.logPosts().any { it.toString().contains("backend test failure") } })
        val body = server.logPosts().last { it.toString().contains("backend test failure") }
        assertEquals(settings.deviceId, body["deviceId"].asString)
    }

    @Test
    fun aWidgetThatNeverReportsReadyEndsInConnectionError() {
        // The widget timeout falls between 29 and 31 seconds of looper time: there is no
        // ConnectionError after 29 seconds, and there is one after 2 more.
        assertNull(NGCore.getInstance().openWidget("login"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertTrue(NGEvent.ConnectionError !in events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(NGEvent.ConnectionError in events)
    }
}
