/*
 * Holds the IP-change use cases. Required checks the user and brand configuration. Start runs only
 * when Required allows it: it listens for new-IP events from the provider, and for each one it
 * resets the stored geolocation to Idle and requests a new one. Stop asks the provider to stop
 * observing. Observe turns each failed geolocation check into a CloseAll event.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.IpChanges
import com.syvora.sdk.model.events.NGEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The private constructor means only these nested classes can extend the sealed type.
 */
sealed class IpChangeUseCase private constructor() {

    class Required(
        private val settingsController: SettingsController,
    ) : UseCase<Unit, Boolean> {
        override operator fun invoke(input: Unit): Boolean {
            // A missing brand configuration gives a null mode, which fails the GeoSDK check below.
            val geolocationType = settingsController.getBrandConfiguration()?.geoLocationMode
            // True only when geolocation is enabled, the brand mode is GeoSDK and ipChangeEnabled
            // is set; a missing user or geolocation configuration gives false.
            return settingsController.userConfiguration
                ?.geoLocationConfiguration
                ?.let { config ->
                    config.isEnabled &&
                            geolocationType == GeoLocationType.GeoSDK &&
                            config.ipChangeEnabled
                }
                ?: false
        }
    }

    class Observe(
        private val eventRepository: GameEventRepository,
    ) : UseCase<Unit, Flow<Unit>> {
        override operator fun invoke(input: Unit): Flow<Unit> {
            // Nothing happens until the flow is collected; then each failure stores CloseAll back
            // into the same repository before it is emitted as Unit.
            return eventRepository.observe()
                .filterIsInstance<NGEvent.GeolocationCheckFailed>()
                .onEach { eventRepository.store(NGEvent.CloseAll) }
                .map {}
        }
    }

    class Start(
        private val geoProvider: GeoLocationProviderRepository,
        private val requestGeoLocation: GeoLocationUseCase.Request,
        private val ipChangeDetectionRequired: Required,
        private val geoLocationRepository: GeoLocationStateRepository,
    ) : UseCase<Unit, Unit> {
        private var job: Job? = null

        override fun invoke(input: Unit) {
            // Cancelling first means calling Start again restarts observation instead of adding a
            // second subscription.
            job?.cancel()
            job = null
            if (ipChangeDetectionRequired(Unit).not()) {
                return
            }
            Logger.logD(this, "Start observing for ip changes")
            // The job runs in ApplicationScope, so it outlives the caller until the next invoke
            // cancels it.
            job = geoProvider.observeIpChange()
                .filterIsInstance<IpChanges.NewIp>()
                .onEach {
                    geoLocationRepository.store(GeoLocation.Idle)
                    requestGeoLocation {}
                }
                .launchIn(ApplicationScope)
        }
    }

    class Stop(
        private val geoProvider: GeoLocationProviderRepository,
    ) : UseCase<Unit, Unit> {
        override operator fun invoke(input: Unit) = geoProvider.stopIpObserving()
    }
}
