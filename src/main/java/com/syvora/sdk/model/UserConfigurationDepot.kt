/*
 * Immutable user settings, split into nested data classes for real-time notifications and
 * geolocation.
 */
package com.syvora.sdk.model

data class UserConfigurationDepot(
    val realTimeNotification: RealTimeNotification,
    val geoLocationConfiguration: GeoLocationConfiguration
) {
    data class RealTimeNotification(
        val isEnabled: Boolean,
        val encryptionKey: String,
        val providerTypeId: String,
    )

    /**
     * Only loginActionTrigger has a default, false, so constructors may omit it.
     */
    data class GeoLocationConfiguration(
        val isEnabled: Boolean,
        val ipChangeEnabled: Boolean,
        val geoLocationServicesProvider: String,
        val gameActionTrigger: Boolean,
        val periodicalMonitoring: Boolean,
        val loginActionTrigger: Boolean = false,
    )
}
