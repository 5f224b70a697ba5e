/*
 * Opens a DBG game and an instant game through NGCore with the SDK started, and checks the URL
 * each WebView loads. It then sends page events to the game screen. reloadGame loads the game URL
 * again, and backToLobby finishes the game screen as well as the widget screen opened before it.
 */
package com.syvora.sdk.system

import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.R
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.idleMain
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.invoke
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameScreenTest {

    @get:Rule
    val backend = BackendRule(startSdk = true)
    private val server get() = backend.server

    @Test
    fun gamesOpenWithTheirUrlsAndTheGamePageReloadsAndClosesIt() {
        assertNull(NGCore.getInstance().openDbgGame(hashMapOf("gameId" to "7")))
        // openDbgGame starts WidgetActivity rather than GameActivity. Its WebView loads the
        // native-app host page with NeoDL=game and the given gameId.
        val dbg = Robolectric.buildActivity(WidgetActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val dbgUrl = shadowOf(dbg.findViewById<NGWebView>(R.id.ng_web_view)).lastLoadedUrl
        assertTrue(dbgUrl.contains("/MWC/native-app/native-app-host.html?NeoDL=game&gameId=7&"))

        assertNull(NGCore.getInstance().openInstantGame(hashMapOf("gameId" to "9", "playMode" to "D")))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component?.className)
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        val webView = game.findViewById<NGWebView>(R.id.ng_web_view)
        // GetUrl returns the URL built for the instant game just opened. It carries platformType=A
        // plus the gameId, the playMode and brandId=777.
        val url = NGCoreImpl.koin.koin.get<GameUseCase.GetUrl>()()!!
        assertTrue(url.contains("/InstantGameLoader/index.html?platformType=A&"))
        assertTrue(url.contains("gameId=9") && url.contains("playMode=D") && url.contains("brandId=777"))
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // Loading a blank page first means the next assertion only passes if reloadGame really
        // loads the game URL again.
        webView.loadUrl("about:blank")
        game.sendEvent("""{"eventName":"reloadGame"}""")
        idleMain()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        game.sendEvent("""{"eventName":"backToLobby"}""")
        idleMain()
        assertTrue(game.isFinishing)
        // backToLobby also finishes the WidgetActivity opened by openDbgGame.
        assertTrue(dbg.isFinishing)
    }
}
