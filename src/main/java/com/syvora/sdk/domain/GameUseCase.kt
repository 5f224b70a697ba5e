/*
 * Handles game launching: it stores a game configuration, decides between demo and money play, and
 * starts the game controller. Open is the common entry point. It stores the configuration and
 * starts performance monitoring. It then reads the stored params back through IsMoneyMode and
 * routes either to Start or to StartInMoneyMode. Replay, OpenFromWidget and SwitchToMoney each
 * build a configuration and hand it to Open or Start. GetUrl later builds the loader URL from the
 * same stored configuration, so the GameConfigurationRepository contents are the state these
 * classes share.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.BuildConfig
import android.net.Uri
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.events.InstantGameEventData
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.ReplayEventData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

sealed class GameUseCase {
    /**
     * Returns true only when the stored params hold playMode exactly "M". A missing configuration,
     * null params, "D" or an empty value all give false.
     */
    class IsMoneyMode(private val configurationRepository: GameConfigurationRepository) :
        UseCase<Unit, Boolean> {
        override fun invoke(input: Unit): Boolean {
            return configurationRepository
                .load()
                ?.params
                ?.takeIf { it.containsKey("playMode") && it["playMode"] == "M" }
                ?.let { true }
                ?: false
        }
    }

    class StartInMoneyMode(
        private val hasSession: SessionUseCase.HasSession,
        private val requestGeoLocationCheck: GeoLocationUseCase.Request,
        private val requiredMoneyMode: RequiredMoneyModeRepository,
        private val settingsController: SettingsController,
        private val startGame: Start,
        private val widgetEvent: WidgetEventUseCase.NewEvent,
        private val observeUserConfiguration: RemoteUserConfigurationUseCase.Observe
    ) :
        UseCase<WidgetConfiguration, Unit> {
        /**
         * Money play needs a session. Without one, the money-mode request is recorded and the
         * widget is asked to log in instead of starting.
         */
        override fun invoke(input: WidgetConfiguration) {
            if (hasSession()) {
                // When the user configuration is already loaded, the geolocation decision is made
                // at once; otherwise it waits for the loaded configuration below.
                settingsController.userConfiguration
                    ?.let {
                        val isCheckRequired = it.geoLocationConfiguration.gameActionTrigger
                        Logger.logD(this, "Geolocation check for a game is required - $isCheckRequired")
                        if (isCheckRequired) {
                            // startGame is passed as the action to run after the geolocation
                            // request rather than being called here.
                            requestGeoLocationCheck { startGame() }
                        } else {
                            startGame()
                        }
                    }
                    ?: run {
                        Logger.logD(this, "User configuration is empty, start observing user configuration loading")
                        // take(1) makes only the first emitted configuration trigger a start, so
                        // later configuration updates do not start the game again. The collection
                        // runs in ApplicationScope, so it outlives this call.
                        observeUserConfiguration()
                            .take(1)
                            .onEach {
                                val isCheckRequired = it.geoLocationConfiguration.gameActionTrigger
                                Logger.logD(
                                    this,
                                    "User configuration updated, geolocation check for a game is required - $isCheckRequired"
                                )
                                if (isCheckRequired) {
                                    requestGeoLocationCheck { startGame() }
                                } else {
                                    startGame()
                                }
                            }
                            .launchIn(ApplicationScope)
                    }
            } else {
                requiredMoneyMode.request()
                widgetEvent(NGEvent.LoginRequired)
            }
        }
    }

    class GetUrl(
        private val gameConfiguration: GameConfigurationRepository,
        private val sdkConfiguration: ConfigurationUseCase.Load,
        private val appVersion: AppUseCase.GetAppVersion,
        private val loadSession: SessionUseCase.Load
    ) : UseCase<Unit, String?> {
        override fun invoke(input: Unit): String? {
            // Returns null when either the game or the SDK configuration is missing.
            val gameConfig = gameConfiguration.load() ?: return null
            val sdkConfig = sdkConfiguration() ?: return null

            // The URL is gameServerURL + URL_PAGE + "?" + PLATFORM, followed by "&key=value" pairs
            // in map iteration order.
            return StringBuilder(
                sdkConfig.gameServerURL +
                        URL_PAGE +
                        "?" +
                        PLATFORM
            )
                .apply {
                    gameConfig
                        .params
                        ?.apply {
                            // Defaults playMode to "D" when it is absent or empty. put changes the
                            // params map returned by load itself, not a copy made here.
                            takeIf { !containsKey("playMode") || get("playMode").isNullOrEmpty() }
                                ?.apply { put("playMode", "D") }
                        }
                        ?.apply {
                            // Defaults actionType to "launchGame" the same way. For example,
                            // params {gameId=7} end up with three pairs.
                            takeIf { !containsKey("actionType") || get("actionType").isNullOrEmpty() }
                                ?.apply { put("actionType", "launchGame") }
                        }
                        ?.forEach { append("&${it.key}=${Uri.encode(it.value)}") }

                    ?: run {
                        // When params is null, only the two defaults are appended. They are fixed
                        // literals, so they are not passed through Uri.encode.
                        val params = HashMap<String, String>()
                        params["playMode"] = "D"
                        params["actionType"] = "launchGame"
                        params.forEach { append("&${it.key}=${it.value}") }
                    }
                }
                .apply {
                    // Player id and token are appended, URL-encoded, only when a session loads.
                    loadSession()
                        ?.also {
                            append("&playerId=${Uri.encode(it.playerID)}&$TOKEN=${Uri.encode(it.sessionToken)}")
                        }
                }
                .append("&brandId=${sdkConfig.brandID}&languageCode=${sdkConfig.languageCode}&currencyCode=${sdkConfig.currencyCode}")
                .append("&CustomerAppVersion=${appVersion()}&NGSDKVersion=${BuildConfig.SDK_VERSION}")
                .toString()
        }
    }

    class SwitchToMoney(
        private val open: Open,
        private val widgetEvent: WidgetEventUseCase.NewEvent,
        private val hasSession: SessionUseCase.HasSession,
        private val gameEvent: GameEventUseCase.NewEvent,
        private val configurationRepository: GameConfigurationRepository,
        private val requiredMoneyMode: RequiredMoneyModeRepository
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            // Everything is closed first, even when no session exists.
            gameEvent(NGEvent.CloseAll)
            if (hasSession()) {
                // With no stored configuration, nothing follows the CloseAll.
                configurationRepository
                    .load()
                    ?.also { configuration ->
                        (configuration.params
                            ?.apply { put("playMode", "M") }
                            ?: HashMap<String, String>().apply { put("playMode", "M") })
                            .takeIf { it["gameId"] != null }
                            ?.apply {
                                requiredMoneyMode.clear()
                                // Open stores this copy, so IsMoneyMode then sees "M" and routes
                                // to StartInMoneyMode.
                                open(configuration.copy(params = this))
                            }
                    }
            } else {
                requiredMoneyMode.request()
                widgetEvent(NGEvent.LoginRequired)
            }
        }
    }

    class Replay(
        private val start: Start,
        private val configurationRepository: GameConfigurationRepository
    ) : UseCase<ReplayEventData, Unit> {
        override fun invoke(input: ReplayEventData) {
            // The store must come before start so the history params (gameId, launchGameHistory,
            // serial number) are in place. This path calls Start directly and bypasses Open's
            // performance monitoring and money-mode check.
            configurationRepository.store(
                WidgetConfiguration(
                    "",
                    params = HashMap<String, String>().apply {
                        put("gameId", input.gameId)
                        put("actionType", "launchGameHistory")
                        put("gameSerialNumber", input.gameSerialNumber)
                    }
                )
            )
            start()
        }
    }

    class OpenFromWidget(
        private val openGame: Open,
        private val widgetEvent: WidgetEventUseCase.NewEvent
    ) : UseCase<InstantGameEventData, Unit> {
        override fun invoke(input: InstantGameEventData) {
            // The event carries no actionType, so GetUrl's "launchGame" default applies.
            widgetEvent(NGEvent.CloseAll)
            openGame(
                WidgetConfiguration(
                    "",
                    params = hashMapOf(
                        "gameId" to input.gameId,
                        "playMode" to input.playMode,
                        "playerBonusId" to input.playerBonusID
                    )
                )
            )
        }
    }

    class Open(
        private val startInMoneyMode: StartInMoneyMode,
        private val configurationRepository: GameConfigurationRepository,
        private val startPerformanceFlow: GamePerformanceMonitoringUseCase.StartFlow,
        private val isMoneyMode: IsMoneyMode,
        private val start: Start
    ) : UseCase<WidgetConfiguration, Unit> {
        override fun invoke(input: WidgetConfiguration) {
            Logger.logD(this, message = "Start instant game with params - ${input.params}")
            // Storing must precede isMoneyMode(), because that check reads the configuration back
            // from the repository.
            configurationRepository.store(input)
            startPerformanceFlow()

            if (isMoneyMode()) {
                startInMoneyMode(input)
            } else {
                start()
            }
        }
    }

    class Start(
        private val gameController: GameController,
        private val clearBalance: BalanceUseCase.Clear
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            // The balance is cleared before the controller starts the game.
            clearBalance()
            gameController.startGame()
        }
    }

    /**
     * Fixed URL pieces used by GetUrl. TOKEN is the query key for the session token.
     */
    private companion object {
        const val URL_PAGE = "/InstantGameLoader/index.html"
        const val PLATFORM = "platformType=A&mobileOperatingSystemType=A&isShowErrorPopup=true"
        const val TOKEN = "sessionToken"
    }
}
