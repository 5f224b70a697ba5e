package com.syvora.sdk.model

/**
 * The player's configuration as the backend sends it. All fields are nullable, since Gson leaves
 * missing keys null.
 */
data class RemoteUserConfiguration(
    val realTimeNotification: RealTimeNotificationSettings?,
    val geoLocation: GeoLocationSettings?
) {
    data class RealTimeNotificationSettings(
        val isEnabled: Boolean?,
        val configurations: Configurations?
    ) {
        data class Configurations(
            val providerTypeId: String?,
            val encryptionKey: String?
        )
    }

    data class GeoLocationSettings(
        val isEnabled: Boolean?,
        val configurations: Configurations?
    ) {
        data class Configurations(
            val geoLocationVerificationResetActions: List<String>?,
            val geoLocationServicesProvider: String?,
            val geoLocationVerificationUITriggeringActions: List<String>?,
            val geoLocationVerificationExpirationEnabled: Boolean?
        )
    }
}
