package com.syvora.sdk.infrastructure.logger

import com.google.gson.JsonObject
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.domain.SettingsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ServerLoggerTest {

    private val server = BackendStandIn()

    @Before
    fun setUp() {
        server.start()
        server.setBrandConfiguration(SdkTestSupport.BRAND_CONFIGURATION)
        // A container left by an earlier test is closed, so its singles do not carry over.
        runCatching { NGCoreImpl.koin.close() }
        assertNull(SdkTestSupport.startSdk(server))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anErrorSendsTheRecentLogLinesToTheServer() {
        Logger.logD(this, "step one")
        Logger.logE(this, "step two failed")
        var post: JsonObject? = null
        SdkTestSupport.awaitOnMain {
            post = server.logPosts().firstOrNull { "step two failed" in it["clientMessages"].toString() }
            post != null
        }
        val sent = checkNotNull(post)
        assertEquals(NGCoreImpl.koin.koin.get<SettingsController>().deviceId, sent["deviceId"].asString)
        assertEquals("SDK.Android_2.2.19", sent["appVersion"].asString)
        val lines = sent["clientMessages"].asJsonArray.map { it.asJsonObject }.filter { it["className"].asString == "ServerLoggerTest" }
        assertEquals(listOf("info", "error"), lines.map { it["logLevel"].asString })
        assertEquals(listOf("step one", "step two failed"), lines.map { it["message"].asString.substringBefore(", DeviceInfo") })
    }
}
