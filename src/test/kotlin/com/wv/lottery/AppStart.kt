/*
 * Prints a trace of the app's start rather than asserting anything. The backend server gets a
 * brand configuration and a player before the app exists. The system property then points the app
 * at that server before buildActivity creates MainApplication and MainActivity. Each call goes
 * through the RNSyvoRaSDK module and idles the main looper. It then prints the promise value and
 * builds every activity started meanwhile, so the order of calls decides which screens appear.
 */
package com.wv.lottery

import android.app.Activity
import android.webkit.WebView
import ca.pridevel.digitalsolutions.android.libs.neo.NeoEvent
import com.facebook.react.bridge.WritableNativeMap
import com.syvora.sdk.R
import com.syvora.sdk.SdkTestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/**
 * The app's start: `mvn -q -B test -Dtest=AppStart`. Robolectric creates MainApplication and opens
 * MainActivity; this class then plays the JavaScript side against the backend stand-in and prints
 * each promise, each NeoSdk.Event and each screen that opens with its URL.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = BackendStandIn().start()
        server.setBrandConfiguration(SdkTestSupport.BRAND_CONFIGURATION)
        server.addPlayer(SdkTestSupport.PLAYER, SdkTestSupport.TOKEN)
        // Set before buildActivity below, because the app is only created there.
        System.setProperty("neo.server", server.url)
        SdkTestSupport.prepareDevice()
        println("Backend stand-in at ${server.url}")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        println("Started ${app.javaClass.simpleName} and ${MainActivity::class.java.simpleName}")
        val js = app.reactNativeHost.reactContext
        // Only emit calls carrying NeoEvent are printed; any other call from native code to the
        // JavaScript side is ignored.
        js.setJSListener { method, args ->
            if (method == "emit" && args[0] == NeoEvent) println("$NeoEvent ${(args[1] as WritableNativeMap).toHashMap()}")
        }

        fun call(method: String, vararg args: Any?) {
            // The promise is read only after the main looper has idled, so work the module posted
            // there has run.
            val promise = js.callMethod("RNSyvoRaSDK", method, *args)
            SdkTestSupport.idleMain()
            println("RNSyvoRaSDK.$method${args.toList()} -> ${promise.value}")
            // Keeps draining started activities until none is left, including any started while a
            // screen is built in this loop. A screen without ng_web_view prints null as its URL.
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                val url = screen.findViewById<WebView>(R.id.ng_web_view)?.let { shadowOf(it).lastLoadedUrl }
                println("Screen opened: ${screen.javaClass.simpleName} $url")
            }
        }

        call("setupSdk")
        call("setSession", SdkTestSupport.PLAYER, SdkTestSupport.TOKEN, false)
        call("openWidget", "login")
        call("openInstantGame", "1001", true)
        call("getSession")
        server.stop()
    }
}
