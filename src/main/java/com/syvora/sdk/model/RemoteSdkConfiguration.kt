/*
 * Pairs a keep-alive interval with a geolocation mode; either may be null.
 */
package com.syvora.sdk.model

data class RemoteSdkConfiguration(
    val keepAliveIntervalInMinutes: Int?,
    val geoLocationMode: GeoLocationType?
)
