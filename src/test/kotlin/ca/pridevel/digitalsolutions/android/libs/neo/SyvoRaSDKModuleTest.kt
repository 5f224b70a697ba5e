package ca.pridevel.digitalsolutions.android.libs.neo

import android.content.Intent
import com.exponea.sdk.view.AppInboxListActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.model.events.NGEvent
import com.wv.lottery.MainActivity
import com.wv.lottery.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyvoRaSDKModuleTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val events = mutableListOf<Map<String, Any?>>()
    private lateinit var rn: ReactApplicationContext

    @Before
    fun setUp() {
        server.addPlayer(SdkTestSupport.PLAYER, SdkTestSupport.TOKEN)
        System.setProperty("neo.server", server.url)
        SdkTestSupport.resetSdk()
        SdkTestSupport.prepareDevice()
        SyvoRaSDKModule.sdkInitialized = false
        rn = (RuntimeEnvironment.getApplication() as MainApplication).reactNativeHost.reactContext
        rn.setJSListener { method, args ->
            if (method == "emit" && args[0] == NeoEvent) events += (args[1] as WritableNativeMap).toHashMap()
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("neo.server")
    }

    private fun call(method: String, vararg args: Any?): Any? {
        val promise = rn.callMethod("RNSyvoRaSDK", method, *args)
        SdkTestSupport.idleMain()
        return promise?.value.let { if (it is WritableNativeMap) it.toHashMap() else it }
    }

    @Test
    fun promisesSettleAsTheModuleSays() {
        server.addPlayer("player-2", "token-2")
        assertEquals(true, call("setupSdk"))
        assertEquals(true, call("setupSdk"))
        assertEquals(true, call("setSession", SdkTestSupport.PLAYER, SdkTestSupport.TOKEN, false))
        assertEquals(mapOf("playerID" to SdkTestSupport.PLAYER, "sessionToken" to SdkTestSupport.TOKEN), call("getSession"))
        assertEquals(true, call("processLoginData", "player-2", "token-2", false))
        assertEquals("player-2", (call("getSession") as Map<*, *>)["playerID"])
        assertEquals(true, call("openWidget", "login"))
        assertEquals(true, call("openWidgetWithParams", "deposit", mapOf("amount" to 12)))
        assertEquals(true, call("openDBGGame", mapOf("gameId" to 7)))
        assertEquals(true, call("openInstantGame", "1001", true))
        assertEquals(emptyMap<String, Any>(), call("getShoppingCartStatus"))
        call("addListener", NeoEvent)
        call("removeListeners", 1)
        assertEquals(true, call("clearSession"))
        assertNull(call("getSession"))
        assertTrue(events.toString(), events.isEmpty())

        assertEquals(false, call("openWidget", ""))
        assertEquals("Error", events.single()["eventName"])
        assertEquals("SDK Open widget failed  Widget name is empty", events.single()["errorDescription"])

        // The flag is set but the SDK refuses the listener: the promise still settles.
        SdkTestSupport.resetSdk()
        assertEquals(false, call("setupSdk"))
    }

    @Test
    fun sdkEventsReachJavaScriptAndBringTheMainScreenBack() {
        call("setupSdk")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // One screen opens another; the first one stops only after the second has resumed.
        val first = Robolectric.buildActivity(AppInboxListActivity::class.java).setup().pause()
        val inbox = Robolectric.buildActivity(AppInboxListActivity::class.java).setup().get()
        first.stop()
        val koin = NGCoreImpl.koin.koin
        val widgetPage = koin.get<WidgetEventUseCase.NewRawEvent>()
        val gamePage = koin.get<GameEventUseCase.NewRawEvent>()

        widgetPage("""{"eventName":"nghs.onHostLogin","eventData":{"context":{"actionType":"deposit"}}}""")
        widgetPage("""{"eventName":"mwc.openPage","eventData":{"Key":"FAQ","CustomInfo":{"id":3},"Meta":{"page":1}}}""")
        widgetPage("""{"eventName":"mwc.onBalanceUpdated","eventData":{"Balance":"1250","BonusBalance":"0","Currency":"$","DisplayBalance":"$12.50","DisplayBonusBalance":"","DisplayRealBalance":"$12.50","RealBalance":"1250"}}""")
        widgetPage("""{"eventName":"mwc.sessionDetails","eventData":{"EncryptedUserID":"p-9","SessionToken":"t-9","PlayerName":"Ann",""" +
            """"PlayerLastName":"Lee","PlayerLanguage":"ENU","CurrencyCode":"USD","CountryCode":"US","PlayerRegulationType":"",""" +
            """"LastLoginTimeStamp":""}}""")
        gamePage("""{"eventName":"backToLobby"}""")
        gamePage("""{"eventName":"gameError","eventData":{"errorCode":"1","errorMessage":"busy","customInfo":{"CODE":998}}}""")
        gamePage("""{"eventName":"gameError","eventData":{"errorCode":"2","errorMessage":"broken","customInfo":{"CODE":5}}}""")
        SyvoRaEventListener(rn).process(NGEvent.CommonEvent("openPage", """{"key":"FAQ"}"""))
        SdkTestSupport.idleMain()

        assertEquals(
            listOf("HostLogin", "OpenPage", "BalanceUpdated", "RegistrationLogin", "BackToLobby", "Error", "CustomOpenPage"),
            events.map { it["eventName"] }
        )
        assertEquals("deposit", events[0]["eventData"])
        assertEquals(mapOf("eventName" to "OpenPage", "key" to "FAQ", "customInfo" to "{id=3.0}"), events[1])
        assertEquals("1250", events[2]["balance"])
        assertEquals(listOf("p-9", "t-9", "Ann", "Lee"), listOf("playerID", "sessionToken", "firstName", "lastName").map { events[3][it] })
        assertEquals("broken", events[5]["errorDescription"])
        assertEquals("""{"key":"FAQ"}""", events[6]["eventData"])

        val toFront = shadowOf(inbox).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toFront.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, toFront.flags)
    }
}
