/*
 * Controls a repeating geolocation job whose period is given in seconds.
 */
package com.syvora.sdk.domain

interface PeriodicalGeoLocationRepository {

    fun start()

    fun stop()

    fun setTime(periodSec: Int)
}
