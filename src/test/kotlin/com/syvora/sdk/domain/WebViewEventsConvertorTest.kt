/*
 * Checks how `WebViewEventsConvertor` turns a web view's JSON event envelope into `NGEvent` values
 * under Robolectric. Session events become `LogIn` with a mapped session, or `LogOut` when the
 * token is blank or the status says so. Two balance formats are covered: the widget's string
 * fields pass through, while the game's decimal value becomes minor units. Names with no dedicated
 * event fall back to a generic event, and an envelope with no name becomes an unknown event.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.BalanceEventData
import com.syvora.sdk.model.events.NGEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewEventsConvertorTest {

    private val convertor = WebViewEventsConvertor()

    /**
     * Wraps the name and the raw data in the envelope the convertor expects. `data` is inserted as
     * raw JSON, so it must already be valid JSON.
     */
    private fun event(name: String, data: String) = convertor.toDomain("""{"eventName":"$name","eventData":$data}""")

    @Test
    fun sessionDetailsBecomeLogInWithTheMappedSessionOrLogOutWithoutToken() {
        // Each PascalCase field lands in the matching position of `NGSession`, as the expected
        // session on the next line shows.
        val data = """{"EncryptedUserID":"p1","SessionToken":"t1","PlayerName":"Ann","PlayerLastName":"Lee",
            "PlayerLanguage":"ENU","CurrencyCode":"USD","CountryCode":"US","PlayerRegulationType":"R",
            "LastLoginTimeStamp":"2024-01-02","Status":"Login"}"""
        val session = NGSession("p1", "t1", "Ann", "Lee", "ENU", "USD", "US", "R", "2024-01-02")
        assertEquals(NGEvent.LogIn(session), event("mwc.sessionDetails", data))
        // The status-update event with Status "Login" yields the same `LogIn` as the
        // session-details event.
        assertEquals(NGEvent.LogIn(session), event("mwc.onSessionStatusUpdate", data))
        // A token made only of whitespace counts as no session, even though a player id is
        // present.
        assertEquals(NGEvent.LogOut, event("mwc.sessionDetails", """{"EncryptedUserID":"p1","SessionToken":" "}"""))
        assertEquals(NGEvent.LogOut, event("mwc.onSessionStatusUpdate", """{"Status":"Logout"}"""))
    }

    @Test
    fun widgetAndGameBalancesBecomeBalanceUpdatedInMinorUnits() {
        // The widget's balance fields are copied as given. `Loyalty.CurrentLevelNumber` fills the
        // last field, here 3.
        val widget = event(
            "mwc.onBalanceUpdated",
            """{"Balance":"1999","BonusBalance":"0","Currency":"USD","DisplayBalance":"$19.99",
                "DisplayBonusBalance":"$0","DisplayRealBalance":"$19.99","RealBalance":"1999","Loyalty":{"CurrentLevelNumber":3}}"""
        )
        assertEquals(
            NGEvent.BalanceUpdated(BalanceEventData("1999", "0", "USD", "$19.99", "$0", "$19.99", "1999", 3)), widget
        )
        // Game balances arrive as a decimal value. "19.99" becomes "1999", and the symbol is put
        // before the value in the display fields. Bonus fields stay empty and the loyalty level is
        // 0.
        assertEquals(
            NGEvent.BalanceUpdated(BalanceEventData("1999", "", "€", "€19.99", "", "€19.99", "1999", 0)),
            event("balanceUpdated", """{"value":"19.99","currencySymbol":"€"}""")
        )
        // A numeric value is scaled by 100 as well: 123456789 becomes "12345678900", so numbers
        // beyond the int range are handled.
        assertEquals("12345678900", (event("balanceUpdated", """{"value":123456789}""") as NGEvent.BalanceUpdated).eventData.balance)
        // A value that is not a number makes the convertor keep the raw event as a `CommonEvent`
        // rather than failing.
        assertEquals(NGEvent.CommonEvent("balanceUpdated", """{"value":"none"}"""), event("balanceUpdated", """{"value":"none"}"""))
    }

    @Test
    fun namesWithoutTheirOwnEventBecomeCommonOrUnknownEvents() {
        assertEquals(NGEvent.CommonEvent("somethingNew", """{"a":1}"""), event("somethingNew", """{"a":1}"""))
        val nameless = """{"eventData":{"a":1}}"""
        // Without an eventName, the whole input string is kept in `UnknownEvent`.
        assertEquals(NGEvent.UnknownEvent(nameless), convertor.toDomain(nameless))
        // A state change to "idle" means the widget closed.
        assertEquals(NGEvent.WidgetStateClose, event("mwc.onStateChange", """{"State":"idle"}"""))
    }
}
