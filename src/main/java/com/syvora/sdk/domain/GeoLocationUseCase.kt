/*
 * Gates a caller's action behind a geolocation check configured by user and brand settings.
 * Request either records an error, runs the action at once, or stores the action in the action
 * repository and sets the shared state in the state repository to Started. A check already under
 * way is not restarted. LocationNotificationClosed writes MessageShown into the same state
 * repository.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.GeoLocationType

sealed class GeoLocationUseCase {

    class Request(
        private val actionRepository: GeoLocationActionRepository,
        private val stateRepository: GeoLocationStateRepository,
        private val geolocationProvider: GeoLocationProviderRepository,
        private val settingsController: SettingsController
    ) : UseCase<() -> Unit, Unit> {

        override operator fun invoke(input: () -> Unit) {
            // Both flags need an explicit true, so a missing user configuration at any level
            // counts as disabled.
            val geoCheckEnabled = settingsController.userConfiguration?.geoLocationConfiguration?.isEnabled == true
            val periodicalCheckEnabled = settingsController.userConfiguration?.geoLocationConfiguration?.periodicalMonitoring == true

            // A missing brand configuration falls back to NotDefined, which the first branch turns
            // into an error.
            val geoCheckMode = settingsController.getBrandConfiguration()?.geoLocationMode ?: GeoLocationType.NotDefined

            Logger.logD(
                this,
                "Request geo check, geoCheckEnabled = $geoCheckEnabled, geoCheckMode = $geoCheckMode"
            )

            // Branch order matters: an undefined mode reports an error even when checking is
            // disabled, and the verified shortcut is only tried once checking is enabled.
            when {
                geoCheckMode == GeoLocationType.NotDefined -> {
                    stateRepository.store(GeoLocation.UnexpectedError("Geo location type is not defined", 61))
                }

                !geoCheckEnabled -> {
                    input()
                }

                isLocationVerified(periodicalCheckEnabled) -> {
                    Logger.logD(this, "Location already verified with periodical check")
                    input()
                }

                else -> {
                    // The action is stored even when the state below shows a check in progress and
                    // the request is otherwise ignored.
                    actionRepository.store(input)
                    geolocationProvider.setProvider(geoCheckMode)
                    Logger.logD(this, "Request geolocation check with ${geoCheckMode.name}")
                    // Only Idle or an Error starts a new check. Any other state, such as Started
                    // or an unverified ServerResponse, leaves the state untouched.
                    when (stateRepository.load()) {
                        GeoLocation.Idle, is GeoLocation.Error -> stateRepository.store(GeoLocation.Started)
                        else -> {
                            Logger.logD(this, "Another geolocation check is in progress. This request is ignored.")
                        }
                    }
                }
            }
        }

        /**
         * True only when periodical monitoring is on and the current state holds status
         * "VerifiedOK". For example, a Cached "VerifiedOK" with periodical monitoring off still
         * returns false.
         */
        private fun isLocationVerified(periodicalCheckEnabled: Boolean): Boolean {
            val serverResponseStatus = (stateRepository.load() as? GeoLocation.ServerResponse)?.data?.status

            // The cached state is only consulted when the server response is not verified.
            return (serverResponseStatus == "VerifiedOK" ||
                (stateRepository.load() as? GeoLocation.Cached)?.data?.status == "VerifiedOK") && periodicalCheckEnabled
        }
    }

    class LocationNotificationClosed(
        private val repository: GeoLocationStateRepository
    ) : UseCase<Unit, Unit> {

        /**
         * The input is ignored, and the stored state is simply overwritten with MessageShown.
         */
        override fun invoke(input: Unit) {
            repository.store(GeoLocation.MessageShown)
        }
    }
}
