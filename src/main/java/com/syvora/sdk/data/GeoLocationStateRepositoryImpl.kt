/*
 * Holds the latest geolocation state in a StateFlow that starts at Idle. store replaces the value,
 * load reads it synchronously, and observe gives the current value followed by each later change.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.GeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class GeoLocationStateRepositoryImpl : GeoLocationStateRepository {
    private val values = MutableStateFlow<GeoLocation>(GeoLocation.Idle)

    override fun load(): GeoLocation = values.value

    override fun observe(): Flow<GeoLocation> = values

    override fun store(input: GeoLocation) {
        Logger.logD(this, "Set geo location state to - $input")
        // A StateFlow skips values equal to the current one, so storing the same state twice
        // notifies observers only once.
        values.value = input
    }
}
