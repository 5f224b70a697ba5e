/*
 * Starts the SDK by registering the server and App Center log processors, then starting keep-alive
 * handling, the WebView compatibility check, the game and widget event handlers, and the login,
 * geolocation, configuration, card scanner and periodical geolocation observers in a fixed
 * sequence. Start receives every collaborator through its constructor and calls each one once per
 * invoke.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.AppCenterLogger
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.infrastructure.logger.ServerLogger

internal sealed class InitUseCase {

    class Start(
        private val handleKeepAlive: KeepAliveUseCase.HandleKeepAlive,
        private val checkWebViewCompatibility: WebViewCompatibilityUseCase.Check,
        private val handleWidgetEvents: EventHandlingUseCase.Widget,
        private val handleGameEvents: EventHandlingUseCase.Game,
        private val serverLogger: ServerLogger,
        private val appCenterLogger: AppCenterLogger,
        private val observeLogin: LoginUseCase.Observe,
        private val observeCardScannerResult: CardScannerUseCase.ObserveResult,
        private val observeGeolocationFlow: GeoLocationHandleUseCase.Start,
        private val appCenterController: AppCenterController,
        private val updateRemoteConfiguration: RemoteBrandConfigurationUseCase.Update,
        private val observeUserConfigurationChanges: RemoteUserConfigurationUseCase.ObserveChanges,
        private val observePeriodicalConfig: PeriodicalGeoLocationUseCase.ObserveConfiguration
    ) : UseCase<Unit, Unit> {

        override operator fun invoke(input: Unit) {
            // Processors are added first so that anything logged by the following steps reaches
            // both the server and App Center loggers.
            Logger.addProcessor(serverLogger)
            Logger.addProcessor(appCenterLogger)

            handleKeepAlive()
            checkWebViewCompatibility()

            handleGameEvents()
            handleWidgetEvents()

            // The observers start in this listed order, after the event handlers are running.
            observeLogin()
            observeGeolocationFlow()
            updateRemoteConfiguration()
            observeUserConfigurationChanges()
            observeCardScannerResult()
            observePeriodicalConfig()
        }
    }
}
