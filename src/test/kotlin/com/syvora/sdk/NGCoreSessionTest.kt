/*
 * Checks session handling of a started SDK against the BackendRule server. That server knows one
 * player and token, and gives the player a configuration with realtime messages enabled. Setting a
 * session sends a keep-alive PATCH with the token header, and once the user configuration work
 * runs, the SDK's Ably client connects. Clearing the session closes the client and stops the
 * keep-alives. An equal session changes nothing, while a new token replaces the keep-alive. Login
 * JSON becomes a session and a post-login popup, and unusable login data is refused.
 */
package com.syvora.sdk

import android.os.Looper
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.infrastructure.logger.LogProcessor
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.NGError.LoginError
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.system.WidgetActivity
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ConnectionState
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NGCoreSessionTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    /**
     * The tests compare against this object and copies of it made with copy.
     */
    private val session = NGSession(PLAYER, TOKEN, "Ann", "Lee", "ENU", "USD", "", "", "")

    @Before
    fun setUp() {
        // JUnit runs BackendRule.before first, so the server is already running when the player
        // and the player's configuration are added here.
        server.addPlayer(PLAYER, TOKEN)
        server.setUserConfiguration(
            PLAYER,
            """{"realTimeNotification": {"isEnabled": true,
                "configurations": {"providerTypeId": "Ably", "encryptionKey": "MDEyMzQ1Njc4OWFiY2RlZg=="}}}"""
        )
        // The SDK starts here rather than in BackendRule, so it starts only after the player and
        // configuration are on the server.
        assertNull(SdkTestSupport.startSdk(server))
    }

    /**
     * Filters every recorded request on each call, so a count includes all keep-alives since the
     * test began.
     */
    private fun keepAlives() = server.requests().filter { it.method == "PATCH" && it.path == "/api/v1/Sessions" }

    /** Lets the keep-alive interval (10 minutes in the brand configuration) pass. */
    private fun keepAliveIntervalPasses() = shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES)

    /** The state of the SDK's Ably client; null while the SDK has not created it. */
    private fun realtimeState(): ConnectionState? {
        val controller = NGCoreImpl.koin.koin.get<RealtimeMessagingController>()
        // Reads the Lazy behind the controller's lazily created ably property through reflection.
        // Reading value on an uninitialized Lazy would create the client, so the code checks
        // isInitialized first.
        val ably = controller.javaClass.getDeclaredField("ably\$delegate").apply { isAccessible = true }
            .get(controller) as Lazy<*>
        return if (ably.isInitialized()) (ably.value as AblyRealtime).connection.state else null
    }

    @Test
    fun aStoredSessionIsKeptAliveSubscribedToRealtimeMessagesAndGoneAfterClearing() {
        val sdk = NGCore.getInstance()
        assertNull(sdk.setSession(session))
        assertEquals(session, NGCore.getInstance().getSession())
        // awaitOnMain keeps idling the main looper for up to 5 seconds, because the keep-alive
        // answer comes back on another thread.
        assertTrue(SdkTestSupport.awaitOnMain { keepAlives().size == 1 })
        assertEquals(listOf(TOKEN), keepAlives().single().headers["X-Session-Token"])

        // The player's configuration, fetched on login, enables realtime messages: the SDK connects.
        assertNull(realtimeState())
        // The user configuration is fetched only when this work runs, so the client is not created
        // before this point.
        SdkTestSupport.runWork("FETCH_USER_CONFIG")
        // Any state past initialized means the client has started connecting; the test does not
        // wait for it to reach connected.
        assertTrue(SdkTestSupport.awaitOnMain { realtimeState().let { it != null && it != ConnectionState.initialized } })

        assertNull(sdk.clearSession())
        assertNull(NGCore.getInstance().getSession())
        // Either closing or closed is accepted, since closing may still be in progress when the
        // condition is checked.
        assertTrue(SdkTestSupport.awaitOnMain { realtimeState() in listOf(ConnectionState.closing, ConnectionState.closed) })
        // After a full interval, no second keep-alive arrives within 500 ms, which shows that
        // clearing the session also stopped the timer.
        keepAliveIntervalPasses()
        assertFalse(SdkTestSupport.awaitOnMain(500) { keepAlives().size > 1 })
    }

    @Test
    fun anEqualSessionChangesNothingAndAnotherOneReplacesTheKeepAlive() {
        server.addPlayer(PLAYER, "token-2")
        val sdk = NGCore.getInstance()
        // The first call sends one keep-alive, the equal copy sends none, and the new token sends
        // one more, for two in total.
        sdk.setSession(session)
        sdk.setSession(session.copy())
        sdk.setSession(session.copy(sessionToken = "token-2"))
        assertTrue(SdkTestSupport.awaitOnMain { keepAlives().size == 2 })

        // After the interval exactly one more keep-alive arrives, and it carries token-2. The
        // first session's timer is therefore gone rather than running beside the new one.
        keepAliveIntervalPasses()
        assertTrue(SdkTestSupport.awaitOnMain { keepAlives().size == 3 })
        assertEquals(listOf("token-2"), keepAlives()[2].headers["X-Session-Token"])
        assertFalse(SdkTestSupport.awaitOnMain(500) { keepAlives().size > 3 })
    }

    /** The login server's answer as the React Native module builds it. */
    private fun loginAnswer(token: String, popup: Boolean) = """{"SessionToken": "$token", "PersonalDetails": {
        "FirstName": "", "LastName": "", "EMail": null, "IsOptedIn": true, "PlayerID": "$PLAYER",
        "CurrencyCode": "USD", "Balance": 0, "LanguageCode": "ENU", "LastLoginDate": "", "BonusPolicyID": 40435},
        "IsPostLoginPopupRequired": $popup, "AccountType": 180, "FS": 0, "BTMID": "", "ErrorCode": 0,
        "ErrorMessage": "Success."}"""

    @Test
    fun loginDataStoresTheSessionAndOpensThePostLoginPopup() {
        val sdk = NGCore.getInstance()
        val logged = mutableListOf<String>()
        // This processor collects every debug and error message handed to it, so the next check
        // can look for the token in all of them.
        Logger.addProcessor(object : LogProcessor {
            override val alwaysLog = true
            override fun logD(className: String, message: String) { logged += message }
            override fun logE(className: String, message: String) { logged += message }
        })
        assertNull(sdk.processLoginData(loginAnswer(TOKEN, popup = true)))
        // The collected log text is the assertion message, so a failure shows what was logged.
        assertTrue(logged.toString(), logged.none { TOKEN in it })
        // Player, token, language and currency come from the answer; the names are empty because
        // the answer's names are empty.
        assertEquals(NGSession(PLAYER, TOKEN, "", "", "ENU", "USD", "", "", ""), sdk.getSession())
        assertEquals(WidgetActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The popup URL is read from the widget use case. It must carry the popup deep link, the
        // popup flag set to 1 and the player id.
        val url = NGCoreImpl.koin.koin.get<WidgetUseCase.GetUrl>().invoke()
        assertTrue(url, url!!.contains("NeoDL=postloginpopup&ispostloginpopuprequired=1&playerId=$PLAYER"))
    }

    @Test
    fun loginDataThatCannotBeUsedIsRefused() {
        val sdk = NGCore.getInstance()
        // Four refusals are checked. Blank text is refused, and so is cut-off JSON. A non-zero
        // ErrorCode puts its ErrorMessage into the error, and an otherwise valid answer with an
        // empty SessionToken is also refused.
        assertEquals(LoginError.EmptyLoginData, sdk.processLoginData(" "))
        assertTrue(sdk.processLoginData("{\"SessionToken\": ") is LoginError.WrongLoginData)
        assertEquals(
            LoginError.WrongLoginData("Error happens during login - Locked"),
            sdk.processLoginData("""{"ErrorCode": 7, "ErrorMessage": "Locked", "SessionToken": "$TOKEN"}""")
        )
        assertTrue(sdk.processLoginData(loginAnswer("", popup = false)) is LoginError.WrongLoginData)
        // No refused input stores a session or starts a screen.
        assertNull(sdk.getSession())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
