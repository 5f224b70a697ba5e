/*
 * Turns several use-case flows into one stream of Event values that the screen reads through
 * events. The init block subscribes each source in viewModelScope, marks the widget as open and
 * stops keep-alive, while onCleared reverses this by requesting the balance, marking the widget
 * closed and restarting keep-alive. The remaining members are getters that call a use case on
 * every read, plus two methods that pass raw event strings to the domain layer.
 */
package com.syvora.sdk.presentation

import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvora.sdk.domain.BalanceUseCase
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.DialogUseCase
import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.IpChangeUseCase
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.WebViewEventsConvertor
import com.syvora.sdk.domain.WebViewUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.domain.WidgetOpenUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.ViewType
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

/**
 * View model to use in [GameActivity].
 */
internal class GameActivityViewModel(
    observeGameEvents: GameEventUseCase.Observe,
    observeWidgetEvents: WidgetEventUseCase.Observe,
    observeJsInjection: InjectJsUseCase.Observe,
    observeBalanceUpdates: BalanceUseCase.Observe,
    observeDialogOpening: DialogUseCase.ObserveOpening,
    observeIpChangeResult: IpChangeUseCase.Observe,
    stopKeepAlive: KeepAliveUseCase.Stop,
    observeWidgetIsOpenState: WidgetOpenUseCase.Observe,
    clearCookies: WebViewUseCase.ClearCookies,
    private val getUrl: GameUseCase.GetUrl,
    private val getDialogUrl: WidgetUseCase.GetUrl,
    private val newRawEvent: GameEventUseCase.NewRawEvent,
    private val requestBalance: BalanceUseCase.Request,
    private val startKeepAlive: KeepAliveUseCase.Start,
    private val storeWidgetOpen: WidgetOpenUseCase.Store,
    private val clearBalance: BalanceUseCase.Clear,
    private val updateBalance: BalanceUseCase.Update,
    private val convertor: WebViewEventsConvertor,
    private val getPreferences: FrameworkPreferencesUseCase.Get,
    private val loadConfiguration: ConfigurationUseCase.Load,
) : ViewModel(), ViewModelWindowOpen {

    /**
     * With no replay, an event emitted while nobody collects is lost. When two undelivered events
     * are already buffered for a slow collector, tryEmit returns false and drops the new one
     * instead of suspending.
     */
    private val mutableEvents = MutableSharedFlow<Event>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.SUSPEND)

    init {
        clearCookies()
        // Game events are observed twice, and each launchIn starts its own collecting coroutine,
        // one for closing and one for restarting.
        observeGameEvents()
            .filter {
                // Four different game event types all close the screen with the same Close event.
                it is NGEvent.GameError ||
                        it is NGEvent.BackToLobby ||
                        it is NGEvent.CloseAll ||
                        it is NGEvent.RealityCheckExit
            }.onEach {
                mutableEvents.tryEmit(Event.Close)
            }.launchIn(viewModelScope)

        observeGameEvents()
            .filterIsInstance<NGEvent.ReloadGame>()
            .onEach {
                mutableEvents.tryEmit(Event.Restart)
            }.launchIn(viewModelScope)

        observeWidgetEvents()
            .filterIsInstance<NGEvent.WidgetStateClose>()
            .onEach {
                mutableEvents.tryEmit(Event.ResumeGame)
            }.launchIn(viewModelScope)

        // Only a definite false resumes the game; true and null are filtered out.
        observeWidgetIsOpenState()
            .filter { it == false }
            .onEach {
                mutableEvents.tryEmit(Event.ResumeGame)
            }.launchIn(viewModelScope)

        observeDialogOpening()
            .onEach {
                mutableEvents.tryEmit(Event.OpenDialog)
            }.launchIn(viewModelScope)

        // Zero and negative balances are skipped, so no script is built for them.
        observeBalanceUpdates()
            .filter { it > 0F }
            .onEach {
                // The value goes into a JS number literal, so it always needs a dot as decimal separator
                val balance = String.format(Locale.US, "%.2f", it)
                // For example, a balance of 12.5F is formatted as "12.50", giving
                // updateGameData('balance', {newBalance: parseFloat(12.50)}) followed by
                // resumeGame().
                val js = "window.ngGameEngine && window.ngGameEngine.updateGameData('balance', " +
                        "{newBalance: parseFloat($balance)}); window.ngGameEngine.resumeGame()"
                mutableEvents.tryEmit(Event.JsInjectEvent(js))
                // The stored balance is cleared once its script has been queued.
                clearBalance()
            }.launchIn(viewModelScope)

        // Null values and scripts targeted at other view types are dropped.
        observeJsInjection()
            .filterNotNull()
            .filter { it.viewType == ViewType.GAME }
            .onEach {
                mutableEvents.tryEmit(Event.JsInjectEvent(it.script))
            }.launchIn(viewModelScope)

        // This is paired with storeWidgetOpen(false) and startKeepAlive() in onCleared.
        storeWidgetOpen(true)
        stopKeepAlive()

        // This flow is collected only for its upstream side effects, because no handler is
        // attached.
        observeIpChangeResult().launchIn(viewModelScope)
    }

    /**
     * Forwards the window-creation message unchanged so the screen can complete the new-window
     * request.
     */
    override fun newWindowOpen(resultMsg: Message?) {
        mutableEvents.tryEmit(Event.NewWindowOpen(resultMsg))
    }

    /**
     * The balance is requested before the widget is marked closed and keep-alive restarts.
     */
    override fun onCleared() {
        requestBalance()
        storeWidgetOpen(false)
        startKeepAlive()
        super.onCleared()
    }

    /**
     * Each read calls the use case again, so the value is not cached.
     */
    val gameUrl: String? get() = getUrl()

    val widgetUrl: String? get() = getDialogUrl()

    fun newJsEvent(event: String) {
        newRawEvent(event)
    }

    val events: SharedFlow<Event> get() = mutableEvents.asSharedFlow()

    val frameworkPreferences: String get() = getPreferences()

    /**
     * Returns false when no configuration loads.
     */
    val cacheEnabled get() = loadConfiguration()?.webViewCachingEnabled ?: false

    /**
     * Parses the raw string with the convertor; only BalanceUpdated changes the stored balance,
     * and every other event type is ignored.
     */
    fun updateBalanceAfterClaim(eventStr: String) {
        when (val event = convertor.toDomain(eventStr)) {
            is NGEvent.BalanceUpdated -> {
                updateBalance(event.eventData.balance)
            }

            else -> {
                // This event is not supported
            }
        }
    }

    /** Events to communicate with [GameActivity] */
    sealed class Event {
        object Close: Event()
        object Restart: Event()
        object ResumeGame: Event()
        object OpenDialog: Event()
        /**
         * Carries a complete script, from either the balance update or an injected script targeted
         * at the game view.
         */
        data class JsInjectEvent(val script: String): Event()
        data class NewWindowOpen(val resultMsg: Message?): Event()
    }
}
