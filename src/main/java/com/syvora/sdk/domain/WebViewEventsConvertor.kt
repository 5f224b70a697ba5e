package com.syvora.sdk.domain

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syvora.sdk.infrastructure.DomainConverter
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.events.BalanceEventData
import com.syvora.sdk.model.events.EntityNotificationsEventData
import com.syvora.sdk.model.events.ErrorEventData
import com.syvora.sdk.model.events.GamesEventData
import com.syvora.sdk.model.events.InstantGameEventData
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.NGEvent.*
import com.syvora.sdk.model.events.OpenPageEventData
import com.syvora.sdk.model.events.ReplayEventData
import com.syvora.sdk.model.events.SessionEventData
import com.syvora.sdk.model.events.ShoppingCartEventData
import com.syvora.sdk.model.events.TimeEventData
import com.syvora.sdk.model.events.UrlParamEventData
import com.syvora.sdk.model.events.VerificationUpdateEventData
import org.json.JSONObject

class WebViewEventsConvertor: DomainConverter<String, NGEvent> {

    override fun toDomain(external: String): NGEvent {
        // Throws org.json's JSONException if the input is not a JSON object; it is not caught
        // here, so the caller receives it.
        val eventObj = JSONObject(external)
        // A missing eventName falls back to UNKNOWN_EVENT_NAME, which routes the message to
        // UnknownEvent below.
        val eventName = eventObj.optString(KEY_EVENT_NAME, UNKNOWN_EVENT_NAME)
        // When eventData is absent or not an object, an empty object stands in, so every opt call
        // below returns its default instead of failing.
        val eventData = eventObj.optJSONObject(KEY_EVENT_DATA) ?: JSONObject()
        // The same payload as text, for Gson; it is an empty string when eventData is missing.
        val eventDataString = eventObj.optString(KEY_EVENT_DATA)

        // Matching is exact and case-sensitive, and some names share a branch, such as gameError
        // and onGameLoadError.
        return when(eventName) {
            "mwc.onBalanceUpdated" -> getWidgetBalance(eventName, eventDataString, eventData)
            "mwc.sessionDetails" -> getSessionDetails(eventDataString)
            "mwc.onStateChange" -> getWidgetState(eventData)
            "mwc.depositSucceeded" -> DepositSucceeded(eventData.optBoolean("FirstTimeDeposit", false))
            "mwc.onDepositAborted" -> DepositClosed
            "mwc.registrationSucceeded" -> RegistrationSucceeded
            "mwc.registrationAborted" -> RegistrationClose
            "mwc.loginAborted" -> LoginClosed
            "balanceUpdated" -> getGameBalance(eventName, eventData)
            "realityCheckHistory" -> RealityCheckHistory
            "realityCheckContinue" -> RealityCheckContinue
            "backToLobby" -> BackToLobby
            "reloadGame" -> ReloadGame
            "logout" -> GameLogout
            "autoplayStart" -> AutoplayStart
            "autoplayEnd" -> AutoplayEnd
            "gameError","onGameLoadError" -> GameError(fromJson(eventDataString, ErrorEventData::class.java))
            "realityCheckLogout" -> RealityCheckForcedLogout
            "realityCheckExit" -> RealityCheckExit
            "switchToMoney" -> SwitchToMoney
            "cashier" -> CashierWidget
            "onGameLoad" -> GameLoaded
            "dialog","game-dialog" -> Dialog(eventData.toString())
            "fwReady" -> WidgetReady
            "fwInitError" -> WidgetError(fromJson(eventDataString, ErrorEventData::class.java))
            "nghs.loginError" -> WidgetError(fromJson(eventDataString, ErrorEventData::class.java))
            "nghs.onHostLogin" -> {
                val context = eventData.optJSONObject("context")
                // A missing context object or actionType gives an empty string.
                val actionType = context?.optString("actionType") ?: ""
                HostLogin(actionType)
            }
            "mwc.onLogoutSuccess" -> LogOut
            "mwc.onConnectionError" -> ConnectionError
            "nghs.onShowChat" -> ShowChat
            "nghs.onStartLoadingChat" -> StartLoadingChat
            "nghs.onOpenCardScanner" -> OpenCardScanner
            "nghs.onShowContactUs" -> ShowContactUs
            "nghs.onVisitedBonuses" -> VisitedBonuses
            "nghs.onUserEvent" -> {
                val map = mutableMapOf<String, String>()
                // Each value is turned into text with toString, so a nested object becomes its
                // JSON text and a number like 5 becomes "5".
                eventData.keys().forEach { key -> map[key] = eventData.get(key).toString() }
                UserEvent(map.toMap())
            }
            "nghs.onPaymentMethodSelected" -> PaymentMethodSelected(eventData.optString("paymentId"))
            "ngsdk.onSessionDataUpdate" -> SessionDataUpdate(eventData.toString())
            "mwc.clearURLParams" -> ClearURLParams(fromJson(eventDataString, UrlParamEventData::class.java))
            "mwc.onServerTimeUpdate" -> ServerTimeUpdated(fromJson(eventDataString, TimeEventData::class.java))
            "mwc.onGamesListUpdated" -> GameListUpdated(fromJson(eventDataString, GamesEventData::class.java))
            "mwc.openPage" -> OpenPage(fromJson(eventDataString, OpenPageEventData::class.java))
            "mwc.onInstantGameOpenFromWidgets" -> InstantGameOpenFromWidgets(fromJson(eventDataString, InstantGameEventData::class.java))
            "mwc.shoppingCartStatusUpdated" -> ShoppingCartStatusUpdated(fromJson(eventDataString, ShoppingCartEventData::class.java))
            "mwc.onSessionStatusUpdate" -> getSessionStatus(eventDataString)
            "nghs.onVerificationStatusUpdate" -> VerificationStatusUpdated(fromJson(eventDataString, VerificationUpdateEventData::class.java))
            "nghs.onEntityNotificationsUpdate" -> EntityNotificationsUpdate(fromJson(eventDataString, EntityNotificationsEventData::class.java))
            "nghs.instantGame.replayStarted" -> InstantGameReplay(fromJson(eventDataString, ReplayEventData::class.java))
            // Also reached when the sender literally uses the name unknownEvent.
            UNKNOWN_EVENT_NAME -> UnknownEvent(external)
            else -> CommonEvent(eventName, eventData.toString())
        }
    }

    /**
     * Builds a new Gson for each call. For an empty string Gson returns null, and the generic
     * return type T does not check for it, so callers first meet that null when they use the
     * result.
     */
    private fun <T> fromJson(json: String, classOfT: Class<T>): T {
        return Gson().fromJson(json, classOfT)
    }

    private fun getWidgetBalance(
        eventName: String,
        eventDataString: String,
        eventData: JSONObject
    ): NGEvent {
        // Declared nullable because fromJson yields null for an empty payload string.
        val data: BalanceEventData? = fromJson(eventDataString, BalanceEventData::class.java)
        // Without eventData there is no balance, so the event is passed on as a CommonEvent.
        if (data == null) return CommonEvent(eventName, eventData.toString())
        // Reads Loyalty.CurrentLevelNumber; a missing Loyalty object gives 0, and optInt also
        // gives 0 for a missing number.
        val level = eventData.optJSONObject("Loyalty")?.optInt("CurrentLevelNumber") ?: 0
        return BalanceUpdated(data.copy(currentLevelNumber = level))
    }

    private fun getGameBalance(
        eventName: String,
        eventData: JSONObject
    ): NGEvent {
        // Game balances arrive as flat fields, not as an object mapped by Gson.
        val balance = eventData.optString("value")
        // An empty or non-numeric value, for example "abc", keeps the event as a CommonEvent with
        // its data.
        val amount = balance.toBigDecimalOrNull() ?: return CommonEvent(eventName, eventData.toString())
        val currency = eventData.optString("currencySymbol")
        // For value "12.5" and currencySymbol "€" this gives "€12.5"; the original text is kept,
        // not the parsed number.
        val formattedBalance = currency + balance
        // Amount in hundredths, integer part only
        val amountInCents = amount.movePointRight(2).toBigInteger().toString()

        // The cents text and the formatted text each fill two positions, with empty strings and 0
        // in the rest.
        return BalanceUpdated(
            BalanceEventData(
                amountInCents, "", currency, formattedBalance,
                "", formattedBalance, amountInCents, 0
            )
        )
    }

    private fun getSessionStatus(
        eventData: String
    ): NGEvent {
        // Malformed JSON and an empty payload both end as LogOut rather than an exception.
        return try {
            val data = fromJson(eventData, SessionEventData::class.java)
            // Only the exact status Login signs in; any other status, including a different letter
            // case, gives LogOut.
            if (data.status == "Login") {
                LogIn(
                    NGSession(
                        data.encryptedUserID,
                        data.sessionToken,
                        data.playerName,
                        data.playerLastName,
                        data.playerLanguage,
                        data.currencyCode,
                        data.countryCode,
                        data.playerRegulationType,
                        data.lastLoginTimeStamp
                    )
                )
            } else {
                LogOut
            }
        } catch (e: NullPointerException) {
            // An empty payload makes fromJson return null, so reading data.status throws the
            // NullPointerException caught here.
            Logger.logD(this, "Session status event data is empty")
            LogOut
        } catch (e: JsonSyntaxException) {
            Logger.logE(this, e, "Session status event couldn't be parsed")
            LogOut
        }
    }

    private fun getSessionDetails(eventData: String): NGEvent {
        return try {
            val data = fromJson(eventData, SessionEventData::class.java)
            // Unlike getSessionStatus, this decides by content: both encryptedUserID and
            // sessionToken must hold non-whitespace text, whatever the status says.
            if (data.encryptedUserID.isNotBlank() && data.sessionToken.isNotBlank()) {
                LogIn(
                    NGSession(
                        data.encryptedUserID,
                        data.sessionToken,
                        data.playerName,
                        data.playerLastName,
                        data.playerLanguage,
                        data.currencyCode,
                        data.countryCode,
                        data.playerRegulationType,
                        data.lastLoginTimeStamp
                    )
                )
            } else {
                LogOut
            }
        } catch (e: NullPointerException) {
            Logger.logD(this, "Session details event data is empty")
            LogOut
        } catch (e: JsonSyntaxException) {
            Logger.logE(this, e, "Session details event couldn't be parsed")
            LogOut
        }
    }

    private fun getWidgetState(eventData: JSONObject): NGEvent {
        // A missing State reads as an empty string and falls to the else branch.
        return when (eventData.optString("State")) {
            "active" -> WidgetStateActive
            "idle" -> WidgetStateClose
            else -> {
                Logger.logE(this, "Widget state is undefined - $eventData")
                // Unrecognised states still reach listeners, with the full payload as JSON text.
                WidgetStateChanged(eventData.toString())
            }
        }
    }

    companion object {
        const val KEY_EVENT_NAME = "eventName"
        const val KEY_EVENT_DATA = "eventData"
        const val UNKNOWN_EVENT_NAME = "unknownEvent"
    }
}
