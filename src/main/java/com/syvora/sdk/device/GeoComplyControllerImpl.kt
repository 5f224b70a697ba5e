/*
 * Adapts the GeoComply client to GeoLocationController: the client is created lazily with three
 * listeners attached, and geolocation results and failures end up as GeoLocation values stored in
 * GeoLocationStateRepository rather than returned. request() checks client, license and session,
 * then triggerGeolocation configures the client and starts the request, whose answer arrives later
 * through clientListener. observeIpChange() wraps the client's IP service in a callbackFlow whose
 * cancellation calls stopIpObserving(). mapError sorts numeric error codes into GeoLocation error
 * types.
 */
package com.syvora.sdk.device

import android.content.Context

import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientDeviceConfigListener
import com.geocomply.client.GeoComplyClientException
import com.geocomply.client.GeoComplyClientIpChangeListener
import com.geocomply.client.GeoComplyClientListener
import com.geocomply.client.GeoComplyClientStopUpdatingListener
import com.geocomply.client.IGeoComplyClient
import com.syvora.sdk.domain.GeoLocationController
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.infrastructure.offerSafe
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.IpChanges

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

internal class GeoComplyControllerImpl(
    private val context: Context,
    private val session: SessionRepository,
    private val settingsController: SettingsController,
    private val geoLocationState: GeoLocationStateRepository,
) : GeoLocationController {

    /**
     * Built on first access rather than at construction, so the listener properties declared
     * further down are already initialized when passed in; if creation throws, the mapped error is
     * stored and the cached value stays null, with no retry on later accesses.
     */
    private val geoComplyClient: GeoComplyClient? by lazy {
        try {
            GeoComplyClient.getInstance(context).apply {
                setEventListener(clientListener)
                setDeviceConfigEventListener(deviceConfigListener)
                setStopUpdatingListener(stopUpdatingListener)
            }
        } catch (exception: GeoComplyClientException) {
            geoLocationState.store(exception.message.orEmpty().mapError(exception.code.code))
            null
        }

    }

    /**
     * The license is set before the flow is built; if setting it throws, the caller gets a
     * one-element flow holding IpError instead of a listening flow.
     */
    override fun observeIpChange(): Flow<IpChanges> {
        Logger.logD(this, "Start IP change observing")
        try {
            geoComplyClient?.setLicense(settingsController.getGeoLicense())
        } catch (exception: GeoComplyClientException) {
            Logger.logE(this, "IP change error - " + exception.message)
            return flowOf(IpChanges.IpError(exception.code.code, exception.message.orEmpty()))
        }
        // Each collection starts the IP service with a fresh listener, and awaitClose keeps the
        // flow open until the collector cancels, at which point the service is stopped.
        return callbackFlow {
            geoComplyClient?.startMyIpService(object : GeoComplyClientIpChangeListener {
                override fun onMyIpSuccess(newIp: String?) {
                    Logger.logD(this, "New IP change registered - $newIp")
                    // A null IP is logged but neither acknowledged nor emitted; a non-null one is
                    // acknowledged before being sent downstream.
                    newIp?.let {
                        geoComplyClient?.ackMyIpSuccess()
                        offerSafe(IpChanges.NewIp(it))
                    }
                }

                override fun onMyIpFailure(errorCode: Int, errorMessage: String, timestamp: Long) {
                    Logger.logE(this, "IP change error - $errorMessage")
                    offerSafe(IpChanges.IpError(errorCode, errorMessage))
                }
            })
            awaitClose { stopIpObserving() }
        }
    }

    override fun stopIpObserving() {
        Logger.logD(this, "Stop IP change observing")
        geoComplyClient?.stopMyIpService()
    }

    /**
     * Works only by side effect: a missing client is just logged, since its creation error was
     * stored when the lazy value was built, other problems are stored as errors, and a successful
     * result arrives later via clientListener.
     */
    override fun request() {
        if (geoComplyClient == null) {
            Logger.logE(this, "GeoComplyClient is not initialized")
            return
        }

        val license = settingsController.getGeoLicense()
        if (license.isNullOrBlank()) {
            geoLocationState.store(GeoLocation.ClientError("INVALID_LICENSE_FORMAT", 606))
            return
        }

        val sessionToken = session.load()?.sessionToken
        val playerId = session.load()?.playerID
        // Both values must be present; otherwise an UnexpectedError with sessionErrorCode is
        // stored and no request is made.
        if (sessionToken != null && playerId != null) {
            triggerGeolocation(license, REASON, playerId, sessionToken)
        } else {
            geoLocationState.store(
                GeoLocation.UnexpectedError(
                    message = "Session for geocomply request is empty",
                    code = sessionErrorCode,
                ),
            )
        }
    }

    /**
     * User id, reason and the session token field are applied before the license and request so
     * they are in place when requestGeolocation runs; only those last two calls are guarded. If
     * getCustomFields returns null, the token is not added.
     */
    private fun triggerGeolocation(license: String, geolocationReason: String, userId: String, sessionToken: String) {
        geoComplyClient?.apply {
            setUserId(userId)
            setGeolocationReason(geolocationReason)
            getCustomFields()?.put(SESSION_KEY, sessionToken)

            try {
                setLicense(license)
                requestGeolocation()
            } catch (exception: GeoComplyClientException) {
                Logger.logE(this@GeoComplyControllerImpl, "Failed to request location with GeoComplyClient - $exception")
                geoLocationState.store(exception.code.message.mapError(exception.code.code))
            }
        }
    }

    private val deviceConfigListener = object : GeoComplyClientDeviceConfigListener {
        override fun onLocationServicesDisabled(locationServiceTypes: Set<IGeoComplyClient.LocationServiceType>?): Boolean {
            Logger.logD(this, "Location Services is disabled on the device - $locationServiceTypes")
            return false
        }
    }

    private val stopUpdatingListener = object : GeoComplyClientStopUpdatingListener {
        override fun onStopUpdating(error: Error?, message: String?) {
            Logger.logD(this, "Geo Location stop updating error - ${error?.code}, Message - $message")
        }
    }

    /**
     * A non-null result string becomes SdkResponse; a null one becomes UnexpectedError.
     */
    private val clientListener = object : GeoComplyClientListener {
        override fun onGeolocationAvailable(result: String?) {
            if (result != null) {
                geoLocationState.store(GeoLocation.SdkResponse(result))
            } else {
                geoLocationState.store(
                    GeoLocation.UnexpectedError(
                        message = "Geo location data is null",
                        code = Error.UNEXPECTED.code,
                    ),
                )
            }
        }

        override fun onGeolocationFailed(error: Error?, errorCodeString: String?) {
            Logger.logE(this, "onGeolocationFailed error code - ${error?.code}, message - $errorCodeString")
            // The message prefers errorCodeString over the Error's own message, and a null Error
            // is mapped with Error.UNEXPECTED's code; for example error NETWORK_CONNECTION with a
            // null errorCodeString stores a NetworkError carrying that Error's message.
            geoLocationState.store(
                (errorCodeString ?: error?.message.orEmpty())
                    .mapError(
                        code = (error ?: Error.UNEXPECTED).code,
                    ),
            )
        }
    }

    /**
     * Branches are tested top to bottom, so any code in networkErrorsList becomes NetworkError
     * before later branches are tried, e.g. Error.SERVER_COMMUNICATION.code; codes matched by no
     * branch become UnexpectedError, with the receiver string as message.
     */
    private fun String.mapError(code: Int): GeoLocation.Error {
        return when (code) {
            in networkErrorsList -> GeoLocation.NetworkError(
                message = this,
                code = code,
            )
            in clientErrorsList -> GeoLocation.ClientError(
                message = this,
                code = code,
            )
            Error.GEOLOCATION_IN_PROGRESS.code -> GeoLocation.InProgressError(
                message = this,
                code = code,
            )
            Error.PERMISSIONS_NOT_GRANTED.code -> GeoLocation.NoPermissionError(
                message = this,
                code = code,
            )
            Error.GOOGLE_PLAY_SERVICE_NOT_FOUND.code -> GeoLocation.GooglePlayError(
                message = this,
                code = code,
            )
            else -> GeoLocation.UnexpectedError(
                message = this,
                code = code,
            )
        }
    }

    private companion object {
        private const val SESSION_KEY = "SessionToken"
        private const val REASON = "Start game"
        private val networkErrorsList = listOf(Error.NETWORK_CONNECTION.code, Error.SERVER_COMMUNICATION.code)
        private val clientErrorsList = listOf(
            Error.CLIENT_SUSPENDED.code,
            Error.DISABLED_SOLUTION.code,
            Error.INVALID_LICENSE_FORMAT.code,
            Error.CLIENT_LICENSE_UNAUTHORIZED.code,
            Error.LICENSE_EXPIRED.code,
            Error.INVALID_CUSTOM_FIELDS.code,
            Error.REQUEST_CANCELED.code,
        )
        /**
         * Code stored with the UnexpectedError when the session lacks a token or player id.
         */
        private const val sessionErrorCode = 62
    }
}
