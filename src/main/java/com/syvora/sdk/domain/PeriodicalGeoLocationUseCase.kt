/*
 * Links geolocation to configuration and to the periodic repository. ObserveConfiguration collects
 * remote user configuration in ApplicationScope. For each non-null value that has geolocation
 * enabled and the login trigger set, it makes a one-off location request. Start restarts the
 * periodic job with a new period, and Stop halts it.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.domain.GeoLocationUseCase.Request
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase.Observe
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.model.UserConfigurationDepot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class PeriodicalGeoLocationUseCase  {

    class ObserveConfiguration(
        private val observeConfiguration: Observe,
        private val requestGeoLocation: Request,
       ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // launchIn starts a collector that lives as long as ApplicationScope, and the returned
            // Job is not kept, so each call adds another collector.
            observeConfiguration(Unit)
                .filterNotNull()
                .onEach { configuration: UserConfigurationDepot ->
                    if (configuration.geoLocationConfiguration.isEnabled && configuration.geoLocationConfiguration.loginActionTrigger) {
                        // The empty callback means the request's result is not used here.
                        requestGeoLocation {}
                    }
                }.launchIn(ApplicationScope)
        }
    }

    class Start(
        private val repository: PeriodicalGeoLocationRepository
    ) : UseCase<Int, Unit> {

        override operator fun invoke(input: Int) {
            // Stopping before setTime and starting after means a call while the job is running
            // restarts it with input seconds.
            repository.stop()
            repository.setTime(input)
            repository.start()
        }
    }

    class Stop(
        private val repository: PeriodicalGeoLocationRepository
    ) : UseCase<Unit, Unit> {

        override operator fun invoke(input: Unit) {
            repository.stop()
        }
    }
}
