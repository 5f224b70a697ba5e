/*
 * Checks what the SDK's HTTP clients send over the wire, using a local backend supplied by
 * `BackendRule`. Before each test, one player is registered and the SDK is started against that
 * server, so all dependencies come from the SDK's Koin container. The first test sends a GET and a
 * POST through `NgApiClient` and compares the recorded headers and JSON body. The second test
 * writes a brand configuration that points performance monitoring at the server. It then sends two
 * events through the remote performance repository and checks the API-key header and the posted
 * events.
 */
package com.syvora.sdk.data

import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import com.syvora.sdk.domain.SdkController
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.model.BodyPayload
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.BrandConfigurationDepot.PerformanceMonitoringConfigurationDepot
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.PerformanceEvent
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ApiRequestsTest {

    @get:Rule
    val backend = BackendRule()
    /**
     * A getter, so it always reads the server the rule currently holds.
     */
    private val server get() = backend.server

    /**
     * A callback that ignores the outcome. It closes each response so that OkHttp can release the
     * connection.
     */
    private val ignore = object : Callback {
        override fun onFailure(call: Call, e: IOException) = Unit
        override fun onResponse(call: Call, response: Response) = response.close()
    }

    @Before
    fun setUp() {
        server.addPlayer(PLAYER, TOKEN)
        // Each test runs with the player already known to the server and with an SDK whose start
        // returned no error.
        assertNull(SdkTestSupport.startSdk(server))
    }

    /**
     * Resolves a dependency from the running SDK's Koin container by its reified type.
     */
    private inline fun <reified T : Any> get(): T = NGCoreImpl.koin.koin.get()

    @Test
    fun ngApiClientSendsItsDefaultHeadersAndTheCallersOnes() {
        val client = get<NgApiClient>()
        val path = "/api/v1/players/$PLAYER/geoLocations"
        // The caller passes only the session token; the other headers in `expected` must come from
        // the client itself.
        client.get(server.url + path, mapOf("X-Session-Token" to TOKEN), ignore)
        client.post(server.url + path, mapOf("X-Session-Token" to TOKEN), BodyPayload.GeoLocationBody(providerData = "d"), ignore)

        // Brand, language and currency values come from the configuration that `SdkTestSupport`
        // starts the SDK with, and the user agent comes from `SdkController`.
        val expected = mapOf(
            "X-Brand-ID" to "777", "X-Language-Code" to "ENU", "X-Currency-Code" to "USD", "X-Platform-OS" to "Android",
            "User-Agent" to get<SdkController>().userAgent, "X-Session-Token" to TOKEN
        )
        // Only the listed headers are compared. Calling `single()` also requires each header to
        // occur exactly once, and a missing header shows up as a null mismatch.
        listOf(server.awaitRequest("GET", path)!!, server.awaitRequest("POST", path)!!).forEach { request ->
            assertEquals(expected, expected.mapValues { request.headers[it.key]?.single() })
        }
        // Only `providerData` was given to the body, so the other three JSON fields show the
        // defaults of `GeoLocationBody` as they are serialised.
        assertEquals(
            """{"providerCode":0,"providerData":"d","providerMessage":"string","recurOnHoldPurchaseSubscriptions":true}""",
            server.awaitRequest("POST", path)!!.body
        )
    }

    @Test
    fun dataDogProviderPostsTheEventsAsOneArrayToTheConfiguredEndpointWithTheKey() {
        // The monitoring endpoint is set to the server's performance URL, with "dd-key" as the key
        // that must come back as a header.
        get<SettingsController>().setBrandConfiguration(
            BrandConfigurationDepot(
                10, PerformanceMonitoringConfigurationDepot(0, server.performanceUrl, true, "dd-key", true, "datadog"),
                GeoLocationType.GoogleMapsApi
            )
        )
        val repository = get<RemotePerformanceMonitoringRepository>()
        repository.setProvider("DataDog")
        // Both events go in a single send. The server must receive them as one array, in the same
        // order.
        repository.send(listOf(PerformanceEvent(userFlowEvent = "start", gameId = "g1"), PerformanceEvent(userFlowEvent = "end")))

        val request = server.awaitRequest("POST", BackendStandIn.PERFORMANCE_PATH)!!
        assertEquals(listOf("dd-key"), request.headers["DD-API-KEY"])
        assertEquals(listOf(get<SdkController>().userAgent), request.headers["User-Agent"])
        val events = server.performanceEvents()
        // Order is preserved: "start" is first and "end" is second, and only the first event
        // carries a game id.
        assertEquals(listOf("start", "end"), events.map { it["userFlowEvent"].asString })
        assertEquals("g1", events[0]["gameId"].asString)
    }
}
