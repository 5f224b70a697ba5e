/*
 * Builds performance-monitoring events for an instant game-load user flow and passes them to the
 * monitoring use cases. StartFlow sends its event through FirstEvent, FlowEvent through Event, and
 * Error and EndFlow through LastEvent. StartFlow alone fills in source, environment, game id, play
 * mode and URL; the others set only the flow step name, plus failure fields for Error. Every use
 * case first asks IsEnabled and does nothing when it returns false.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PerformanceEvent

sealed class GamePerformanceMonitoringUseCase {
    class StartFlow(
        private val firstEvent: PerformanceMonitoringUseCase.FirstEvent,
        private val getUrl: GameUseCase.GetUrl,
        private val configuration: GameConfigurationRepository,
        private val isEnabled: IsEnabled
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            if (!isEnabled()) return
            // A null configuration or null params leads to the defaults below: gameId "0" and
            // playMode "".
            val params = configuration.load()?.params
            // A null URL becomes "", which is sent as the url and makes defineEnv return "".
            val gameUrl = getUrl() ?: ""
            firstEvent(
                PerformanceEvent(
                    source = SOURCE,
                    message = MESSAGE,
                    userFlowEvent = START_EVENT,
                    environment = defineEnv(gameUrl),
                    gameId = params?.getOrDefault("gameId", "0") ?: "0",
                    playMode = params?.getOrDefault("playMode", "") ?: "",
                    url = gameUrl,
                    userFlow = USER_FLOW,
                    isGameLoadOnDemand = DEMAND
                )
            )
        }

        // Derives the environment name from the game URL host pattern.
        private fun defineEnv(gameUrl: String): String = when {
            // A blank URL yields an empty environment name instead of "prod".
            gameUrl.isBlank() -> ""
            // The QA check runs before the UAT check, so a URL containing both "qa-npi." and
            // "uat." resolves to "qa-npi".
            gameUrl.contains(QA_PATTERN, ignoreCase = true) -> QA_ENV
            gameUrl.contains(UAT_PATTERN, ignoreCase = true) -> UAT_ENV
            else -> PROD_ENV
        }

        companion object {
            const val PROD_ENV = "prod"
            const val QA_ENV = "qa-npi"
            const val UAT_ENV = "uat"
            /**
             * Both patterns end with a dot, so "uat." matches "UAT.games" but not "uatgames".
             */
            const val QA_PATTERN = "qa-npi."
            const val UAT_PATTERN = "uat."
        }
    }

    internal class FlowEvent(
        private val event: PerformanceMonitoringUseCase.Event,
        private val isEnabled: IsEnabled
    ) : UseCase<String, Unit> {
        override fun invoke(input: String) {
            if (!isEnabled()) return
            event(
                PerformanceEvent(
                    userFlowEvent = input
                )
            )
        }
    }

    internal class Error(
        private val lastEvent: PerformanceMonitoringUseCase.LastEvent,
        private val isEnabled: IsEnabled
    ) : UseCase<String, Unit> {
        override fun invoke(input: String) {
            if (!isEnabled()) return
            lastEvent(
                PerformanceEvent(
                    userFlowEvent = input,
                    service = FAILURE_EVENT_TYPE,
                    errorAdditionalInfo1 = input,
                    errorCode = ERROR_CODE,
                )
            )
        }
    }

    class EndFlow(
        private val lastEvent: PerformanceMonitoringUseCase.LastEvent,
        private val isEnabled: IsEnabled
    ) : UseCase<String, Unit> {
        override fun invoke(input: String) {
            if (!isEnabled()) return
            lastEvent(
                PerformanceEvent(
                    userFlowEvent = input,
                )
            )
        }
    }

    class IsEnabled(
        private val settings: SettingsController
    ) : UseCase<Unit, Boolean> {
        // Enabled only when monitoring and game flow are on and a provider name is set.
        override fun invoke(input: Unit): Boolean {
            // The chain becomes null at the first missing configuration or failed check, and null
            // means disabled.
            return settings
                .getBrandConfiguration()
                ?.performanceMonitoringConfiguration
                ?.takeIf { it.isEnabled }
                ?.takeIf { it.gameFlow }
                ?.takeIf { it.providerName.isNotBlank() } != null
        }
    }

    companion object {
        /**
         * This is sent as the string "1", not as a Boolean.
         */
        const val DEMAND = "1"
        const val SOURCE = "SDK"
        const val USER_FLOW = "instantGameLoad"
        const val MESSAGE = "instantGameLoad"
        const val START_EVENT = "Game started"
        const val FAILURE_EVENT_TYPE = "RUM_Failures"
        const val ERROR_CODE = "10005001"
    }
}
