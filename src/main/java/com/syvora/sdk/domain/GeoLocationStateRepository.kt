/*
 * Holds the current GeoLocation state, read once through load or continuously through observe.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.GeoLocation
import kotlinx.coroutines.flow.Flow

interface GeoLocationStateRepository {

    fun observe(): Flow<GeoLocation>

    fun load(): GeoLocation

    fun store(input: GeoLocation): Unit
}
