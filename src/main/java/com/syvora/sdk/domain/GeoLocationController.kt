/*
 * Contract for requesting geolocation checks and observing IP changes until observing stops.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.IpChanges
import kotlinx.coroutines.flow.Flow

interface GeoLocationController {
    fun request()
    fun observeIpChange(): Flow<IpChanges>
    fun stopIpObserving()
}
