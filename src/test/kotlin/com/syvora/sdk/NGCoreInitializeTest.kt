/*
 * Walks initialize through its checks on one reset SDK. Calls made before initialize fail with
 * NotInitializedError, and a call from another thread gets MainThreadError. An empty brand ID gets
 * WrongConfigurationError and leaves the SDK uninitialized. A valid call succeeds and queues
 * FETCH_BRAND_CONFIG work that requests the configurations endpoint, and a second call gets
 * AlreadyInitializedError.
 */
package com.syvora.sdk

import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.configuration
import com.syvora.sdk.model.NGError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NGCoreInitializeTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun initializeOnlyOnceAndOnlyFromTheMainThreadAndFetchesTheBrandConfiguration() {
        SdkTestSupport.resetSdk()
        assertEquals(NGError.InitializationError.NotInitializedError, NGCore.getInstance().openWidget("login"))
        assertNull(NGCore.getInstance().getSession())
        var offMain: NGError? = null
        // join waits for the thread to finish before offMain is read, so the assertion sees the
        // thread's result.
        Thread { offMain = NGCore.getInstance().initialize(app, configuration(server)) }.apply { start(); join() }
        assertEquals(NGError.InitializationError.MainThreadError, offMain)

        SdkTestSupport.prepareDevice()
        assertEquals(
            NGError.ConfigurationError.WrongConfigurationError("Brand ID is empty"),
            NGCore.getInstance().initialize(app, configuration(server).copy(brandID = ""))
        )
        assertEquals(NGError.InitializationError.NotInitializedError, NGCore.getInstance().openWidget("login"))
        assertNull(NGCore.getInstance().initialize(app, configuration(server)))
        // runWork marks the queued work's delay and constraints as met, so it runs on the
        // synchronous executor set up by prepareDevice.
        SdkTestSupport.runWork("FETCH_BRAND_CONFIG")
        assertNotNull(server.awaitRequest("GET", "/api/v1/configurations"))
        assertEquals(
            NGError.InitializationError.AlreadyInitializedError,
            NGCore.getInstance().initialize(app, configuration(server))
        )
    }
}
