/*
 * Models the events the SDK reports as one closed hierarchy. Events without a payload are
 * singleton objects, and events with a payload are data classes holding it. Because the base class
 * is sealed, a Kotlin when over an NGEvent can cover every case without an else branch. Adding a
 * subclass makes such exhaustive whens fail to compile until they handle it.
 */
package com.syvora.sdk.model.events

import com.syvora.sdk.model.NGSession

/** An event the SDK reports. */
sealed class NGEvent {

    /**
     * LogIn is the only event that carries an NGSession. As a data class, two LogIn events are
     * equal when their sessions are equal.
     */
    data class LogIn(val session: NGSession) : NGEvent()
    object LogOut : NGEvent()
    object StartLoadingChat : NGEvent()
    object ShowChat : NGEvent()
    object OpenCardScanner : NGEvent()
    object RegistrationSucceeded : NGEvent()
    object RegistrationClose : NGEvent()
    object ReloadGame : NGEvent()
    object BackToLobby : NGEvent()
    object LoginRequired : NGEvent()
    object LoginClosed : NGEvent()
    object SwitchToMoney : NGEvent()
    object ShowContactUs : NGEvent()
    object AutoplayStart : NGEvent()
    object AutoplayEnd : NGEvent()
    object RealityCheckHistory : NGEvent()
    object RealityCheckContinue : NGEvent()
    object RealityCheckExit : NGEvent()
    object RealityCheckForcedLogout : NGEvent()
    object GameLoaded : NGEvent()
    data class GameError(val eventData: ErrorEventData) : NGEvent()
    object ConnectionError : NGEvent()
    object GameLogout : NGEvent()
    object VisitedBonuses : NGEvent()
    object CloseAll : NGEvent()
    object CashierWidget : NGEvent()
    data class OpenPage(val eventData: OpenPageEventData) : NGEvent()
    data class BalanceUpdated(val eventData: BalanceEventData) : NGEvent()
    data class ServerTimeUpdated(val eventData: TimeEventData) : NGEvent()
    data class ClearURLParams(val eventData: UrlParamEventData) : NGEvent()
    data class EntityNotificationsUpdate(val eventData: EntityNotificationsEventData) : NGEvent()
    /**
     * Dialog and several later events carry their payload as an unparsed String, so any decoding
     * is left to whoever receives the event.
     */
    data class Dialog(val eventData: String) : NGEvent()
    data class InstantGameOpenFromWidgets(val eventData: InstantGameEventData) : NGEvent()
    data class InstantGameReplay(val eventData: ReplayEventData) : NGEvent()
    data class SessionStatusUpdate(val eventData: String) : NGEvent()
    data class SessionDetails(val eventData: String) : NGEvent()
    data class SessionDataUpdate(val eventData: String) : NGEvent()
    /**
     * Pairs an arbitrary event name with its string data, unlike the other cases, whose name is
     * fixed by the subclass itself.
     */
    data class CommonEvent(val eventName: String, val eventData: String) : NGEvent()
    data class PaymentMethodSelected(val eventData: String) : NGEvent()
    data class VerificationStatusUpdated(val eventData: VerificationUpdateEventData) : NGEvent()
    object DepositClosed : NGEvent()
    /**
     * Holds only a flag for whether the deposit was the first one, and no other deposit details.
     */
    data class DepositSucceeded(val firstDeposit: Boolean) : NGEvent()
    data class ShoppingCartStatusUpdated(val eventData: ShoppingCartEventData) : NGEvent()
    data class UserEvent(val eventData: Map<String, String>) : NGEvent()
    data class MailTo(val eventData: String) : NGEvent()
    data class HostLogin(val eventData: String) : NGEvent()
    object WidgetReady : NGEvent()
    object WidgetTimeOut : NGEvent()
    data class WidgetError(val eventData: ErrorEventData) : NGEvent()
    data class WidgetStartLoading(val eventData: String) : NGEvent()
    data class WidgetStateChanged(val eventData: String) : NGEvent()
    object WidgetStateActive : NGEvent()
    object WidgetStateClose : NGEvent()
    data class GameListUpdated(val eventData: GamesEventData) : NGEvent()
    object GeolocationCheckStarted : NGEvent()
    object GeolocationCheckPassed : NGEvent()
    /**
     * The one failure case with a numeric code and a message, where GameError and WidgetError use
     * ErrorEventData instead.
     */
    data class GeolocationCheckFailed(val code: Int, val message: String) : NGEvent()
    /**
     * Holds an event as a plain String, outside the typed cases above.
     */
    data class UnknownEvent(val event: String) : NGEvent()
}
