/*
 * Tests the widget and instant-game use cases through the public SDK, with a local backend from
 * `BackendRule` and one registered player. Opening a widget is checked for refusals, for the login
 * prompt when there is no session, and for the screen it starts. The URL built for the widget or
 * game is split into a path and a decoded query, and compared key by key with what is expected.
 * Screens are read from Robolectric's queue of started activities. Session state lives in the
 * SDK's session repository, which `setSession` and the tests write to.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.system.GameActivity
import com.syvora.sdk.system.WidgetActivity
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.syvora.sdk.BackendRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetAndGameUseCaseTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    /**
     * A getter, so it always returns the singleton started for the current test.
     */
    private val sdk get() = NGCore.getInstance()

    @Before
    fun setUp() {
        server.addPlayer(PLAYER, TOKEN)
        assertNull(SdkTestSupport.startSdk(server))
    }

    private inline fun <reified T : Any> get(): T = NGCoreImpl.koin.koin.get()

    /**
     * Builds a test session with a chosen token, so blank-token cases reuse the same player,
     * language and currency.
     */
    private fun session(token: String = TOKEN) = NGSession(PLAYER, token, "", "", "ENU", "USD", "", "", "")

    /**
     * Reading the next started activity also removes it. Null means no screen was started since
     * the last read.
     */
    private fun startedScreen() = shadowOf(app).nextStartedActivity?.component?.className

    /** The URL's path and its query as a map. */
    private fun split(url: String) = url.substringBefore("?") to
        url.substringAfter("?").split("&").associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=")) }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    /**
     * `versionName` can be null, and the URL is then expected to carry an empty string.
     */
    private val appVersion get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    @Test
    fun openRefusesBlankNameAndGameAndAsksForLoginWithoutSession() {
        val events = mutableListOf<NGEvent>()
        sdk.setEventListener { events += it }
        // A name made only of spaces is refused as empty, and opening a game through the widget
        // call is refused outright.
        assertEquals(NGError.WidgetError.EmptyNameError, sdk.openWidget("  "))
        assertEquals(NGError.WidgetError.GameNotAllowed, sdk.openWidget("Game"))
        assertFalse(get<SessionUseCase.HasSession>()())
        // A session with a blank token counts as none.
        get<SessionRepository>().store(session(token = " "))
        assertFalse(get<SessionUseCase.HasSession>()())
        // Without a session, a non-login widget returns no error. It emits `LoginRequired` instead
        // and starts no screen.
        assertNull(sdk.openWidget("deposit"))
        assertTrue(SdkTestSupport.awaitOnMain { NGEvent.LoginRequired in events })
        assertNull(startedScreen())
    }

    @Test
    fun loginWidgetOpensWithoutSessionAndItsUrlCarriesTheSessionOnceThereIsOne() {
        // The value contains "&", "=" and "#". The query assertion shows that it survives URL
        // encoding unchanged.
        assertNull(sdk.openWidget("Login", hashMapOf("a" to "1 & b=2#3")))
        assertEquals(WidgetActivity::class.java.name, startedScreen())
        val getUrl = get<WidgetUseCase.GetUrl>()
        val (path, query) = split(getUrl()!!)
        assertTrue(path.startsWith(server.url) && path.endsWith("/MWC/native-app/native-app-host.html"))
        // "NeoDL" carries the widget name in lower case, although it was opened as "Login".
        val expected = mapOf("NeoDL" to "login", "a" to "1 & b=2#3", "CustomerAppVersion" to appVersion, "NGSDKVersion" to "2.2.19")
        assertEquals(expected, query)

        assertNull(sdk.setSession(session()))
        // Once a session exists, the same URL gains the player id and session token and keeps all
        // earlier parameters.
        assertEquals(expected + mapOf("playerId" to PLAYER, "SessionToken" to TOKEN), split(getUrl()!!).second)
    }

    @Test
    fun demoInstantGameOpensTheGameScreenWithItsUrl() {
        // The session is set first so that the game URL can carry the player id and token.
        assertNull(sdk.setSession(session()))
        assertNull(sdk.openInstantGame(hashMapOf("gameId" to "g1")))
        assertEquals(GameActivity::class.java.name, startedScreen())
        val (path, query) = split(get<GameUseCase.GetUrl>()()!!)
        assertTrue(path.startsWith(server.url) && path.endsWith("/InstantGameLoader/index.html"))
        // playMode "D" marks the demo launch, and the platform fields are fixed values next to the
        // game id and configuration values.
        assertEquals(
            mapOf(
                "platformType" to "A", "mobileOperatingSystemType" to "A", "isShowErrorPopup" to "true",
                "gameId" to "g1", "playMode" to "D", "actionType" to "launchGame",
                "playerId" to PLAYER, "sessionToken" to TOKEN, "brandId" to "777", "languageCode" to "ENU",
                "currencyCode" to "USD", "CustomerAppVersion" to appVersion, "NGSDKVersion" to "2.2.19"
            ), query
        )
    }
}
