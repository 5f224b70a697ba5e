/*
 * Checks how realtime messages become SDK actions and what a player-logout action does to a
 * running SDK. Messages are built in memory and sent straight through the converter, so no socket
 * is opened. The second test starts the SDK against a local backend. It sets a session and loads a
 * user configuration with realtime notifications enabled. It then pushes converted logout messages
 * into the messaging controller's internal flow. For each one it checks the logout event, the
 * cleared session, the message screen that is started and the stored title. The `@After` teardown
 * resets the SDK and stops any server, so each test starts from a fresh SDK.
 */
package com.syvora.sdk.backend

import com.syvora.sdk.NGCore
import com.syvora.sdk.NGCoreImpl
import com.syvora.sdk.R
import com.syvora.sdk.SdkTestSupport
import com.syvora.sdk.SdkTestSupport.PLAYER
import com.syvora.sdk.SdkTestSupport.TOKEN
import com.syvora.sdk.SdkTestSupport.app
import com.syvora.sdk.SdkTestSupport.awaitOnMain
import com.syvora.sdk.domain.AblyMessageToActionConvertor
import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.TextMessageRepository
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.RealtimeMessageAction
import com.syvora.sdk.model.RealtimeMessageAction.PlayerLogout
import com.syvora.sdk.model.Text
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.system.MessageActivity
import io.ably.lib.types.Message
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** What the SDK does with realtime (Ably) messages; no test waits on an Ably connection. */
@RunWith(RobolectricTestRunner::class)
class RealtimeMessagesTest {

    /**
     * A plain converter instance with no SDK state, enough for the pure mapping checks in the
     * first test.
     */
    private val converter = AblyMessageToActionConvertor()
    /**
     * Set only by the test that needs a backend, and null otherwise, which is why teardown stops
     * it through a safe call.
     */
    private var server: BackendStandIn? = null

    @After
    fun tearDown() {
        SdkTestSupport.resetSdk()
        server?.stop()
    }

    /**
     * Builds a logout message whose data is a JSON object with one LogoutReason field. The
     * parameter is `Any`, so the same helper can also carry non-integer reasons.
     */
    private fun logout(reason: Any) = Message("PlayerLogout", JSONObject(mapOf("LogoutReason" to reason)).toString())

    @Test
    fun messagesBecomeActionsByNameAndLogoutReason() {
        // An `UpdateBalance` message does not keep its raw data. It carries a JSON string rebuilt
        // from the message's name and data, as the next assertion shows.
        val balance = converter.toDomain(Message("UpdateBalance", "5"))
        assertEquals(RealtimeMessageAction.UpdateBalance("""{"name":"UpdateBalance","data":"5"}"""), balance)
        assertTrue(converter.toDomain(Message("BonusChanged", "{}")) is RealtimeMessageAction.BonusChanged)
        // Name matching is case-sensitive: "updateBalance" with a lower-case first letter falls
        // through to `UnknownMessage`.
        assertTrue(converter.toDomain(Message("updateBalance", "5")) is RealtimeMessageAction.UnknownMessage)

        // Each known reason code maps to its own logout subtype. Any other code, such as 1, maps
        // to `UnknownLogoutReason`.
        val reasons = mapOf(
            2371 to PlayerLogout.LoginDurationLimitLogout::class, 2372 to PlayerLogout.MaxSessionTimeLimitLogout::class,
            2377 to PlayerLogout.LoginImmediateRestrictionLogout::class, 2253 to PlayerLogout.LoginManualRestrictionLogout::class,
            8888 to PlayerLogout.GeneralRestrictionLogout::class, 9999 to PlayerLogout.RegulatorGamblingRegistryBannedLogout::class,
            1 to PlayerLogout.UnknownLogoutReason::class,
        )
        // Compares classes rather than instances, because only the subtype is under test here.
        reasons.forEach { (reason, action) -> assertEquals(action, converter.toDomain(logout(reason))::class) }
        // Data that is not JSON still yields a logout action, of the unknown-reason kind, rather
        // than failing.
        assertTrue(converter.toDomain(Message("PlayerLogout", "not json")) is PlayerLogout.UnknownLogoutReason)
    }

    @Test
    fun aPlayerLogoutMessageClearsTheSessionAndShowsItsReason() {
        val server = BackendStandIn().start().also { server = it }
        server.addPlayer(PLAYER, TOKEN)
        server.setBrandConfiguration(SdkTestSupport.BRAND_CONFIGURATION)
        server.setUserConfiguration(
            PLAYER, """{"realTimeNotification": {"isEnabled": true,
                "configurations": {"providerTypeId": "Ably", "encryptionKey": "AAAAAAAAAAAAAAAAAAAAAA=="}}}"""
        )
        assertNull(SdkTestSupport.startSdk(server))
        val sdk = NGCore.getInstance()
        val events = mutableListOf<NGEvent>()
        sdk.setEventListener { events += it }
        val koin = NGCoreImpl.koin.koin
        // Only the player and the token matter here; the other session fields are left blank.
        sdk.setSession(NGSession(PLAYER, TOKEN, "", "", "", "", "", "", ""))
        // Runs the queued user-configuration fetch at once. Without it, the realtime setting would
        // never reach the `SettingsController` checked on the next line.
        SdkTestSupport.runWork("FETCH_USER_CONFIG")
        assertTrue(awaitOnMain { koin.get<SettingsController>().userConfiguration != null })

        // A channel message arrives through the controller's flow, as its Ably channel listener hands it on.
        val controller = koin.get<RealtimeMessagingController>()
        // The controller's private field named "values" is read by reflection. This lets the test
        // emit actions into the same flow a channel listener would feed.
        @Suppress("UNCHECKED_CAST")
        val arrivals = controller.javaClass.getDeclaredField("values").apply { isAccessible = true }
            .get(controller) as MutableSharedFlow<RealtimeMessageAction>
        // Each reason code is paired with the string resource expected as the title of the shown
        // message.
        val titles = mapOf(
            2372 to R.string.error_server_maxSessionTime_title,
            2377 to R.string.error_server_general_loginRestriction_title,
        )
        titles.forEach { (reason, title) ->
            sdk.setSession(NGSession(PLAYER, TOKEN, "", "", "", "", "", "", ""))
            events.clear()
            // `tryEmit` returns false when the shared flow would have to suspend, so asserting
            // true shows the action was accepted without waiting.
            assertTrue(arrivals.tryEmit(koin.get<AblyMessageToActionConvertor>().toDomain(logout(reason))))
            assertTrue(awaitOnMain { NGEvent.LogOut in events })
            assertNull(sdk.getSession())
            // Robolectric's `nextStartedActivity` removes the intent it returns, so each pass sees
            // only the screen started by its own logout.
            assertEquals(MessageActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            // The title stored in the text-message repository must be the one that belongs to this
            // reason code.
            assertEquals(Text(title), koin.get<TextMessageRepository>().load()?.title)
        }
    }
}
