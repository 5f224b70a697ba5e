/*
 * Collects event names as compile-time string constants, so code that raises or matches events
 * refers to each through one shared identifier. Values fall into groups by prefix: mwc., ngsdk.,
 * nghs., and unprefixed ones. Several property names differ from their string, such as loginClosed
 * holding mwc.loginAborted, so matching must compare the value, not the property name.
 */
package com.syvora.sdk.model.events

object EventName {

    const val sessionDetails = "mwc.sessionDetails"
    const val onLogoutSuccess = "mwc.onLogoutSuccess"
    const val loginClosed = "mwc.loginAborted"
    const val registrationClose = "mwc.registrationAborted"
    const val depositSucceeded = "mwc.depositSucceeded"
    const val clearURLParams = "mwc.clearURLParams"
    const val depositClosed = "mwc.onDepositAborted"
    const val openPage = "mwc.openPage"
    const val balanceUpdated = "mwc.onBalanceUpdated"
    /**
     * Differs from balanceUpdated only by lacking the mwc. prefix, so the two strings never match
     * each other.
     */
    const val inGameBalanceUpdated = "balanceUpdated"
    const val sessionDataUpdate = "ngsdk.onSessionDataUpdate"
    const val shoppingCartStatusUpdated = "mwc.shoppingCartStatusUpdated"
    const val gamesListUpdated = "mwc.onGamesListUpdated"
    const val widgetStateChanged = "mwc.onStateChange"
    const val sessionStatusUpdate = "mwc.onSessionStatusUpdate"
    const val instantGameOpenFromWidgets = "mwc.onInstantGameOpenFromWidgets"
    const val connectionError = "mwc.onConnectionError"

    /**
     * Names in this group carry no prefix, so a value such as logout is a bare word.
     */
    const val autoplayStart = "autoplayStart"
    const val autoplayEnd = "autoplayEnd"
    const val gameLoad = "onGameLoad"
    const val gameError = "gameError"
    const val gameLogout = "logout"
    const val gameLoadError = "onGameLoadError"

    const val userEvent = "nghs.onUserEvent"
    const val onHostLogin = "nghs.onHostLogin"
    const val loginError = "nghs.loginError"
    const val backToLobby = "backToLobby"
    const val reloadGame = "reloadGame"
    const val showChat = "nghs.onShowChat"
    const val switchToMoney = "switchToMoney"
    const val startLoadingChat = "nghs.onStartLoadingChat"
    const val realityCheckContinue = "realityCheckContinue"
    const val realityCheckExit = "realityCheckExit"
    const val realityCheckHistory = "realityCheckHistory"
    /**
     * The property name ends in ForcedLogout, but the value is realityCheckLogout.
     */
    const val realityCheckForcedLogout = "realityCheckLogout"
    const val verificationStatusUpdated = "nghs.onVerificationStatusUpdate"
    const val paymentMethodSelected = "nghs.onPaymentMethodSelected"
    const val entityNotificationsUpdate = "nghs.onEntityNotificationsUpdate"
    const val openCardScanner = "nghs.onOpenCardScanner"
    const val visitedBonuses = "nghs.onVisitedBonuses"
    const val showContactUs = "nghs.onShowContactUs"
    const val instantGameReplay = "nghs.instantGame.replayStarted"
    const val registrationSucceeded = "mwc.registrationSucceeded"

    /**
     * This group mixes plain words, a hyphenated name and the fw prefix, while serverTimeUpdated
     * here still carries mwc.
     */
    const val cashierWidget = "cashier"
    const val widgetError = "fwInitError"
    const val serverTimeUpdated = "mwc.onServerTimeUpdate"
    const val dialog = "dialog"
    const val gameDialog = "game-dialog"
    const val widgetReady = "fwReady"

}
