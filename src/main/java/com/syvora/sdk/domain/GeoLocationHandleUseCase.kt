/*
 * Runs the geolocation check as a state machine over the states held in
 * GeoLocationStateRepository. Start.invoke launches a collector in ApplicationScope, and each
 * state it sees leads to the next step: checking permissions, checking the cache, asking the
 * provider, passing SDK data on for processing, or finishing with a pass or a fail. Pass and fail
 * share one rule: the pending action in GeoLocationActionRepository runs only on a pass and is
 * then replaced by an empty lambda. Failures store Idle, and so does a pass when periodical
 * monitoring is off.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.exhaustive
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.GeoLocationCacheResponse
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * The private constructor means this class cannot be instantiated, so it only serves as a
 * namespace for the nested use cases.
 */
internal abstract class GeoLocationHandleUseCase private constructor() {

    internal class Start(
        private val permissions: PermissionController,
        private val geolocationProvider: GeoLocationProviderRepository,
        private val geolocationRepository: GeoLocationRepository,
        private val settingsController: SettingsController,
        private val stateRepository: GeoLocationStateRepository,
        private val actionRepository: GeoLocationActionRepository,
        private val eventRepository: GameEventRepository,
        private val startIpChangeListening: IpChangeUseCase.Start,
        private val showGeolocationErrorMessage: UiUseCase.ShowGeolocationErrorMessage,
        private val showLocationNotification: UiUseCase.ShowLocationNotification,
        private val startPeriodicalCheck: PeriodicalGeoLocationUseCase.Start,
        private val performanceEvent: GamePerformanceMonitoringUseCase.FlowEvent
    ) : UseCase<Unit, Unit> {
        /**
         * Each call launches another collector that is not cancelled here, so calling this twice
         * would handle every state twice.
         */
        override operator fun invoke(input: Unit) {
            // The stored states drive the check in turn: MessageShown, then PermissionGranted,
            // then Cached, then possibly SdkResponse, then ServerResponse.
            stateRepository.observe()
                .onEach { state ->
                    when(state) {
                        GeoLocation.MessageShown -> { checkPermissions() }
                        GeoLocation.PermissionGranted -> { geolocationRepository.checkCache() }
                        is GeoLocation.Cached -> { handleCachedResult(state.data) }
                        is GeoLocation.Error -> {
                            Logger.logE(this, "Geolocation error - ${state.msg}")
                            eventRepository.store(NGEvent.GeolocationCheckFailed(state.errCode, state.msg))
                            // NoPermissionError starts the permission flow again instead of
                            // showing the error message.
                            when(state) {
                                is GeoLocation.ClientError,
                                is GeoLocation.GooglePlayError,
                                is GeoLocation.InProgressError,
                                is GeoLocation.NetworkError,
                                is GeoLocation.PermissionDeniedError,
                                is GeoLocation.UnexpectedError -> { showGeolocationErrorMessage() }
                                is GeoLocation.NoPermissionError -> { checkPermissions() }
                            }
                        }
                        // Idle is stored after a pass or a fail, and it ends the chain by doing
                        // nothing.
                        GeoLocation.Idle -> { }
                        is GeoLocation.SdkResponse -> {
                            geolocationRepository.requestDataProcessing(state.data)
                        }
                        is GeoLocation.ServerResponse -> { handleServerResponse(state) }
                        is GeoLocation.Started -> {
                            performanceEvent("Geolocation check started")
                            eventRepository.store(NGEvent.GeolocationCheckStarted)
                            showLocationNotification()
                        }
                    }.exhaustive()
                }
                .launchIn(ApplicationScope)
        }

        private fun handleCachedResult(response: GeoLocationCacheResponse) {
            // The license key is saved before the status is checked, so it is kept even when the
            // cached result fails.
            response.geoLocationProviderData.licenseKey?.let {
                settingsController.setGeoLicense(it)
            }
            when {
                // Only the exact strings matched below are known statuses; any other value,
                // including a different case, goes to the else branch.
                response.status == "Undetermined" -> { geolocationProvider.request() }
                response.status == "VerifiedNotOK" -> {
                    val (msg, code) = unconfirmedError
                    geoLocationFailed(code, msg)
                }
                (response.status == "VerifiedOK") &&
                        (response.expirationInSec > 0) -> {
                    // For example, VerifiedOK with expirationInSec 300 passes with 300, while
                    // expirationInSec 0 is treated as expired and asks the provider again.
                    geoLocationPassed(response.expirationInSec)
                }
                (response.status == "VerifiedOK") &&
                        (response.expirationInSec <= 0) -> {
                    geolocationProvider.request()
                }
                else -> {
                    val (msg, code) = statusError
                    // For example, a status of "Pending" stores an UnexpectedError with the
                    // message "Wrong response status - Pending" and code 600.
                    stateRepository.store(GeoLocation.UnexpectedError(msg + response.status, code))
                }
            }.exhaustive()
        }

        private fun handleServerResponse(state: GeoLocation.ServerResponse) {
            if(state.data.status == "VerifiedOK") {
                geoLocationPassed(state.data.expirationInSec)
            } else {
                // A code that is not numeric, such as an empty string, falls back to 1, and an
                // empty summary list gives an empty message.
                val code = state.data.externalErrorCode.toIntOrNull() ?: 1
                val msg = state.data.externalErrorSummary.firstOrNull() ?: ""
                geoLocationFailed(code, msg)
            }
        }

        private fun geoLocationPassed(expirationTime: Int) {
            eventRepository.store(NGEvent.GeolocationCheckPassed)
            // The stored action may be null; when present it runs once and is then overwritten
            // with an empty lambda below, so a later pass does not run it again.
            actionRepository.load()?.invoke()
            // A null configuration counts the same as false and ends the flow in Idle.
            when (settingsController.userConfiguration?.geoLocationConfiguration?.periodicalMonitoring) {
                true -> { startPeriodicalCheck(expirationTime) }
                else -> { stateRepository.store(GeoLocation.Idle) }
            }
            startIpChangeListening()
            actionRepository.store { }
            performanceEvent("Geolocation check passed")
        }

        private fun geoLocationFailed(code: Int, errorMsg: String) {
            // The pending action is discarded, so it never runs after a fail.
            actionRepository.store { }
            stateRepository.store(GeoLocation.Idle)
            eventRepository.store(NGEvent.GeolocationCheckFailed(code, errorMsg))
            showGeolocationErrorMessage()
            performanceEvent("Geolocation check failed")
        }

        private fun checkPermissions() {
            // Any status other than Denied is treated as granted.
            when(permissions.check(listOf(Permission.FOREGROUND_LOCATION))) {
                is PermissionStatus.Denied -> {
                    // The listener is set up before the request below is made, and take(1) stops
                    // it after the first FOREGROUND_LOCATION result.
                    permissions.observe()
                        .filter { it.type == Permission.FOREGROUND_LOCATION }
                        .take(1)
                        .onEach { result ->
                            Logger.logD(this, "Geolocation permission - $result")
                            when(result.status) {
                                PermissionStatus.Granted -> {
                                    stateRepository.store(GeoLocation.PermissionGranted)
                                }
                                else -> {
                                    with(permissionError) {
                                        stateRepository.store(GeoLocation.PermissionDeniedError(first, second))
                                        // The pair holds the message first and the code second,
                                        // which is why the arguments are swapped between these two
                                        // calls.
                                        eventRepository.store(NGEvent.GeolocationCheckFailed(second, first))
                                    }
                                }
                            }
                        }
                        .launchIn(ApplicationScope)
                    permissions.request(listOf(Permission.FOREGROUND_LOCATION))
                }

                else -> {
                    stateRepository.store(GeoLocation.PermissionGranted)
                }
            }
        }

        private companion object {
            /**
             * Each pair holds an error message and its error code.
             */
            private val permissionError = "Permissions not granted" to 615
            private val statusError = "Wrong response status - " to 600
            private val unconfirmedError = "unconfirm_boundary" to 1
        }
    }
}
