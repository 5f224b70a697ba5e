/*
 * Brand settings model pairing a keep-alive interval and geolocation mode with a nested
 * performance-monitoring block.
 */
package com.syvora.sdk.model

import com.google.gson.annotations.SerializedName

data class BrandConfigurationDepot(
    val keepAliveIntervalInMinutes: Int,
    val performanceMonitoringConfiguration: PerformanceMonitoringConfigurationDepot,
    val geoLocationMode: GeoLocationType
) {
    /**
     * The serialized names stay capitalized through @SerializedName.
     */
    data class PerformanceMonitoringConfigurationDepot(
        @SerializedName("DefaultMonitoringIntervalMs") val intervalInMilliseconds: Int,
        @SerializedName("Endpoint") val endPoint: String,
        @SerializedName("IsEnabled") val isEnabled: Boolean,
        @SerializedName("Key") val key: String,
        @SerializedName("GameFlow") val gameFlow: Boolean,
        @SerializedName("ProviderName") val providerName: String
    )
}
