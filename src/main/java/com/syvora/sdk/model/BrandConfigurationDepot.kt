package com.syvora.sdk.model

/**
 * The keep-alive interval is in minutes, while monitoring intervals are in milliseconds.
 */
internal data class BrandConfigurationDepot(
    val keepAliveIntervalInMinutes: Int,
    val performanceMonitoringConfiguration: PerformanceMonitoringConfigurationDepot,
    val geoLocationMode: GeoLocationType
) {
    /**
     * Capitalized property names stay as written; renaming them changes any name-based serialized
     * form.
     */
    data class PerformanceMonitoringConfigurationDepot(
        val DefaultMonitoringIntervalMs: Int,
        val Endpoint: String,
        val IsEnabled: Boolean,
        val Key: String,
        val GameFlow: Boolean,
        val ProviderName: String
    )
}
