package com.syvora.sdk

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.syvora.sdk.infrastructure.logger.LogLevel
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.NGError
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import standin.backend.BackendStandIn

/**
 * Prepares the device as the SDK finds it on a phone (a current WebView, WorkManager) and starts
 * the SDK afresh for each test, pointed at a backend stand-in.
 */
object SdkTestSupport {

    const val PLAYER = "player-1"
    const val TOKEN = "token-1"

    const val BRAND_CONFIGURATION =
        """{"keepAliveIntervalInMinutes": 10, "realUserMonitoring": {"isEnabled": false},
            "sdkConfigurations": {"geoLocationMode": "GoogleMapsApi"}}"""

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Forgets the container of an earlier test, so initialize starts a new one. */
    fun resetSdk() {
        // Koin keeps created singles in the modules until their container closes.
        runCatching { NGCoreImpl.koin.close() }
        // Each initialize adds its log processors to the process-wide Logger.
        (Logger::class.java.getDeclaredField("loggers").apply { isAccessible = true }.get(Logger) as MutableList<*>).clear()
        NGCoreImpl::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(NGCoreImpl, null)
    }

    fun prepareDevice(webViewVersion: Long = 400_000_000L) {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply {
            packageName = "com.google.android.webview"
            longVersionCode = webViewVersion
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, androidx.work.Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    fun configuration(server: BackendStandIn, showUi: Boolean = true) = Configuration(
        "777", server.url, "${server.url}/", "${server.url}/", "${server.url}/loader.gif",
        "#404453", "ENU", "USD", false, showUi, false
    )

    /** A fresh SDK, initialized from the main thread as the app does it. */
    fun startSdk(server: BackendStandIn, showUi: Boolean = true): NGError? {
        resetSdk()
        prepareDevice()
        return NGCore.getInstance().initialize(app, configuration(server, showUi), LogLevel.DEBUG)
    }

    /** Lets enqueued unique work run now, as if its delay had passed and the network were up. */
    fun runWork(uniqueName: String) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().forEach {
            driver.setAllConstraintsMet(it.id)
            driver.setInitialDelayMet(it.id)
        }
    }

    fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, for work that comes back from OkHttp threads. */
    fun awaitOnMain(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idleMain()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }
}

/**
 * The backend stand-in with the brand configuration, running for one test, and with [startSdk] a
 * fresh SDK against it; the SDK is reset after the test.
 */
class BackendRule(private val startSdk: Boolean = false) : ExternalResource() {
    val server = BackendStandIn()

    override fun before() {
        server.start()
        server.setBrandConfiguration(SdkTestSupport.BRAND_CONFIGURATION)
        if (startSdk) check(SdkTestSupport.startSdk(server) == null) { "the SDK did not start" }
    }

    override fun after() {
        SdkTestSupport.resetSdk()
        server.stop()
    }
}
