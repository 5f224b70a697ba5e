/*
 * Schedules one delayed geolocation request with an Android CountDownTimer: setTime stores a delay
 * in seconds, start arms the timer, and stop cancels it and zeroes the delay. When the timer
 * finishes, the stored geolocation state is reset to Idle before the new request is made.
 */
package com.syvora.sdk.data

import android.os.CountDownTimer
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.PeriodicalGeoLocationRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocation

internal class PeriodicalGeoLocationRepositoryImpl(
    private val requestGeoLocation: GeoLocationUseCase.Request,
    private val geoLocationState: GeoLocationStateRepository
) : PeriodicalGeoLocationRepository {

    private var timer: CountDownTimer? = null
    /**
     * Stays 0 until setTime is called, and stop resets it, so start after stop refuses to run
     * until setTime is called again.
     */
    private var countDownSec: Int = 0

    override fun setTime(periodSec: Int) {
        Logger.logD(this, "Set time for periodical geolocation monitoring - $periodSec")
        countDownSec = periodSec
    }

    override fun start() {
        // Delays under 5 seconds, including the default 0, are rejected and no timer is created.
        if (countDownSec < timeThreshold) {
            Logger.logE(
                this,
                "Periodical geolocation monitoring time is too small to start - $countDownSec"
            )
            return
        }
        // For setTime(30) the timer runs 30_000 ms with 1_000 ms ticks; the ticks do nothing and
        // only onFinish acts.
        timer = object : CountDownTimer(countDownSec.toLong() * millisecondInSec, millisecondInSec) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                geoLocationState.store(GeoLocation.Idle)
                Logger.logD(this, "Periodical geolocation monitoring request geolocation")
                requestGeoLocation {  }
            }
        }

        Logger.logD(this, "Periodical geolocation monitoring, start timer for $countDownSec seconds")
        timer?.start()
    }

    override fun stop() {
        Logger.logD(this, "Periodical geolocation monitoring is stopped")
        timer?.cancel()
        timer = null
        countDownSec = 0
    }

    private companion object {
        const val millisecondInSec = 1_000L
        const val timeThreshold = 5
    }
}
