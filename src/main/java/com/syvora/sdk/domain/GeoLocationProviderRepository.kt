/*
 * Geolocation provider contract built on GeoLocationController; it adds provider selection by
 * GeoLocationType.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.IpChanges
import kotlinx.coroutines.flow.Flow

interface GeoLocationProviderRepository : GeoLocationController {

    fun setProvider(providerId: GeoLocationType)

    override fun request(): Unit

    override fun observeIpChange(): Flow<IpChanges>

    override fun stopIpObserving(): Unit
}
