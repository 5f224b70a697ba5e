/*
 * Starts the SDK against the test backend, logs an info line and then an error, and checks what
 * reaches the server. The error must cause a log post that carries the recent lines together with
 * the device id and SDK version. The two-millisecond sleep keeps the first line from being
 * replaced in the buffer.
 */
package com.syvora.sdk.infrastructure.logger

import com.google.gson.JsonObject
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.domain.SettingsController
import org.junit.Assert.assertEquals
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerLoggerTest {

    @get:Rule
    val backend = BackendRule(startSdk = true)
    private val server get() = backend.server

    @Test
    fun anErrorSendsTheRecentLogLinesToTheServer() {
        Logger.logD(this, "step one")
        // The buffer is keyed by millisecond, so a line logged in the same millisecond replaces the earlier one.
        Thread.sleep(2)
        Logger.logE(this, "step two failed")
        var post: JsonObject? = null
        // Waits until a log post whose clientMessages mention the error has reached the server.
        SdkTestSupport.awaitOnMain {
            post = server.logPosts().firstOrNull { "step two failed" in it["clientMessages"].toString() }
            post != null
        }
        val sent = checkNotNull(post)
        assertEquals(NGCoreImpl.koin.koin.get<SettingsController>().deviceId, sent["deviceId"].asString)
        assertEquals("SDK.Android_2.2.19", sent["appVersion"].asString)
        // Other parts of the SDK log as well, so filtering on className keeps only this test's two
        // lines, in the order they were logged.
        val lines = sent["clientMessages"].asJsonArray.map { it.asJsonObject }.filter { it["className"].asString == "ServerLoggerTest" }
        assertEquals(listOf("info", "error"), lines.map { it["logLevel"].asString })
        // Each sent message has device details appended after ", DeviceInfo", and these are cut
        // off before comparing. The logD line goes out with level "info".
        assertEquals(listOf("step one", "step two failed"), lines.map { it["message"].asString.substringBefore(", DeviceInfo") })
    }
}
