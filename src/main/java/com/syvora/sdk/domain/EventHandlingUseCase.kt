/*
 * Connects incoming event streams to the actions they trigger. Game subscribes to game events and
 * Widget subscribes to widget events. Each invoke launches a collector in ApplicationScope that
 * dispatches on the event's type to the injected use cases and returns immediately. Every further
 * invoke starts another independent collector on a fresh call to the observe use case.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.WidgetName
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class EventHandlingUseCase {
    /**
     * Handles events coming from the game side. A deposit request opens the GAME_DEPOSIT widget, a
     * game error clears the session, both logout events close everything, and load completion ends
     * the performance flow with the label "Game loaded".
     */
    class Game(
        private val observeGameEvents: GameEventUseCase.Observe,
        private val openWidget: WidgetUseCase.Open,
        private val openDialog: DialogUseCase.Open,
        private val hasSession: SessionUseCase.HasSession,
        private val clearSession: SessionUseCase.Clear,
        private val closeAll: CloseUseCase.CloseAll,
        private val switchToMoney: GameUseCase.SwitchToMoney,
        private val gameLoaded: GamePerformanceMonitoringUseCase.EndFlow
    ) : UseCase<Unit, Unit> {
        override operator fun invoke(input: Unit) {
            // Events run in the order emitted. Null emissions and unlisted event types are ignored.
            observeGameEvents().onEach { event ->
                when (event) {
                    is NGEvent.CashierWidget -> openWidget(
                        WidgetConfiguration(WidgetName.GAME_DEPOSIT.value)
                    )

                    is NGEvent.RealityCheckHistory -> {
                        // The history request is dropped when hasSession returns false, so no
                        // widget opens and nothing else happens.
                        if (hasSession()) openWidget(
                            WidgetConfiguration(
                                WidgetName.GAME_HISTORY.value
                            )
                        )
                    }

                    is NGEvent.SwitchToMoney -> switchToMoney()
                    is NGEvent.Dialog -> openDialog(event.eventData)
                    is NGEvent.GameError -> clearSession()
                    is NGEvent.GameLogout -> closeAll()
                    is NGEvent.RealityCheckForcedLogout -> closeAll()
                    is NGEvent.GameLoaded -> gameLoaded("Game loaded")
                    else -> Unit
                }
            }.launchIn(ApplicationScope)
        }
    }

    /**
     * Handles events coming from the widget side. Login stores the session carried by the event,
     * and logout clears it. For balance updates, only the balance field of the event data is
     * forwarded.
     */
    class Widget(
        private val observeWidgetEvents: WidgetEventUseCase.Observe,
        private val storeSession: SessionUseCase.Store,
        private val clearSession: SessionUseCase.Clear,
        private val skipCloseWidget: CloseWidgetUseCase.SkipClosing,
        private val processWidgetReady: WidgetReadyUseCase.Process,
        private val openGameFromWidget: GameUseCase.OpenFromWidget,
        private val replayGame: GameUseCase.Replay,
        private val updateBalance: BalanceUseCase.Update,
        private val storeStatus: ShoppingCartStatusUseCase.Store,
        private val openCardScanner: CardScannerUseCase.Open,

        ) : UseCase<Unit, Unit> {
        override operator fun invoke(input: Unit) {
            observeWidgetEvents().onEach {
                // Any event type not listed falls into the else branch and is ignored, including
                // game-side events such as GameLogout.
                when (it) {
                    is NGEvent.LogIn -> storeSession(it.session)
                    is NGEvent.LogOut -> clearSession()
                    is NGEvent.StartLoadingChat -> skipCloseWidget()
                    is NGEvent.WidgetReady -> processWidgetReady()
                    is NGEvent.InstantGameOpenFromWidgets -> openGameFromWidget(it.eventData)
                    is NGEvent.BalanceUpdated -> updateBalance(it.eventData.balance)
                    is NGEvent.ShoppingCartStatusUpdated -> storeStatus(it.eventData)
                    is NGEvent.InstantGameReplay -> replayGame(it.eventData)
                    is NGEvent.OpenCardScanner -> openCardScanner()
                    else -> Unit
                }
            }.launchIn(ApplicationScope)
        }
    }
}
