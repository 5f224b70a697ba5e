/*
 * Requests one high-accuracy fix from the fused location provider and reports the result only by
 * storing a GeoLocation in the shared state repository. Each request starts a coroutine timer in
 * ApplicationScope that cancels the location task through its token after 15 seconds. The success
 * and failure listeners stop that timer, and cancellation stores a timeout error instead. A
 * successful fix is stored as a Gson JSON string of latitude, longitude and accuracy. IP change
 * observation here is a fixed single-error flow, and stopping it does nothing.
 */
package com.syvora.sdk.device

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import com.syvora.sdk.domain.GeoLocationController
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.BodyPayload
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.IpChanges
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Implementation of [GeoLocationController] interface
 * */
internal class NativeGeoLocationControllerImpl(
    private val context: Context,
    private val geoLocationState: GeoLocationStateRepository
) : GeoLocationController {

    /**
     * Holds the pending timeout coroutine for the latest request; it is replaced on each request
     * and cleared when a listener or the timer itself fires.
     */
    private var timerJob: Job? = null

    /**
     * Built on first use, so the client is created only when request runs.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    override fun observeIpChange(): Flow<IpChanges> {
        // Emits one IpError and completes, so there is no ongoing observation for stopIpObserving
        // to end.
        return flowOf(IpChanges.IpError(720, "IP change detection not required"))
    }

    override fun stopIpObserving() {}

    /**
     * The missing-permission lint check is suppressed, so nothing in this method verifies the
     * location permission before calling the provider.
     */
    @SuppressLint("MissingPermission")
    override fun request() {
        Logger.logD(this, "Google Maps API geolocation request")
        val cancellationTokenSource = CancellationTokenSource()
        // The timer starts before the task is issued, so the deadline covers the whole request; it
        // cancels the same token passed below.
        cancelRequestAfterTimeout(TIMEOUT, cancellationTokenSource)
        val task = fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            cancellationTokenSource.token
        )
        task.addOnSuccessListener {
            // Stops the timeout so it cannot cancel a task that has already finished.
            cancelTimer()
            if (it == null) {
                Logger.logD(this, "Unable to get current location")
                geoLocationState.store(
                    GeoLocation.UnexpectedError("Native geolocation check returned null", UNEXPECTED_ERROR_CODE)
                )
            } else {
                Logger.logD(this, "Received location $it")
                val message = BodyPayload.NativeProviderData(
                    it.latitude, it.longitude, it.accuracy
                )
                // For example, latitude 52.1, longitude 4.3 and accuracy 12.0 become one JSON
                // object holding those three numbers under NativeProviderData's field names.
                val jsonString = Gson().toJson(message)
                geoLocationState.store(GeoLocation.SdkResponse(jsonString))
            }
        }.addOnFailureListener {
            cancelTimer()
            Logger.logD(this, "Native geolocation check was failed:  $it")
            geoLocationState.store(
                GeoLocation.UnexpectedError("Native geolocation check was failed", UNEXPECTED_ERROR_CODE)
            )
        }.addOnCanceledListener {
            // Reached when the timer cancels the token; the timer has already cleared itself, so
            // no cancelTimer call is made here.
            Logger.logD(this, "Native geolocation check was cancelled")
            geoLocationState.store(
                GeoLocation.UnexpectedError(
                    "Native geolocation check was cancelled due to timeout",
                    UNEXPECTED_ERROR_CODE
                )
            )
        }
    }

    /**
     * Cancels native request after timeout
     *
     * @param timeout - interval in millis
     * @param cancellationTokenSource - native token object
     *
     */
    private fun cancelRequestAfterTimeout(
        timeout: Long,
        cancellationTokenSource: CancellationTokenSource
    ) {
        // Only the latest request keeps a live deadline, so an earlier request's token is no
        // longer cancelled by any timer.
        timerJob?.cancel()
        timerJob = ApplicationScope.launch {
            // The flow emits once after the delay; if the job is cancelled first, the delay is
            // interrupted and the token is left alone.
            timer(timeout).collect {
                // This cancels the timer's own job, but cancellation is cooperative and no
                // suspension point follows, so the token cancel on the next line still runs.
                cancelTimer()
                cancellationTokenSource.cancel()
            }
        }
    }

    /**
     * Cancels timer job
     */
    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    companion object {
        /**
         * 15 seconds, which is 15000 milliseconds.
         */
        private val TIMEOUT = TimeUnit.SECONDS.toMillis(15)
        private const val UNEXPECTED_ERROR_CODE = 1108

        /**
         * The flow is cold, so each collection starts its own delay.
         */
        private fun timer(timeout: Long) = flow<Unit> {
            delay(timeout)
            emit(Unit)
        }
    }
}
