/*
 * Flattens a remote user configuration into a depot with non-null values, so an absent section or
 * field becomes false or an empty string. Real-time notification settings copy across directly.
 * The geolocation trigger flags are derived by checking whether the reset-action or UI-triggering
 * action lists contain fixed keys.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.DomainConverter
import com.syvora.sdk.model.RemoteUserConfiguration
import com.syvora.sdk.model.UserConfigurationDepot

class UserConfigurationConverter : DomainConverter<RemoteUserConfiguration, UserConfigurationDepot> {
    override fun toDomain(external: RemoteUserConfiguration): UserConfigurationDepot {
        val rtnIsEnabled = external.realTimeNotification?.isEnabled ?: false
        val rtnProviderTypeId = external.realTimeNotification?.configurations?.providerTypeId ?: ""
        val rtnEncryptionKey = external.realTimeNotification?.configurations?.encryptionKey ?: ""

        val realTimeNotification = UserConfigurationDepot.RealTimeNotification(
            isEnabled = rtnIsEnabled,
            encryptionKey = rtnEncryptionKey,
            providerTypeId = rtnProviderTypeId
        )

        val glcIsEnabled = external.geoLocation?.isEnabled ?: false
        // True only when the reset-action list contains IPChange, and a missing list gives false.
        // For example, ["IPChange"] gives true and ["Login"] gives false.
        val ipChangeEnabled =
            external.geoLocation?.configurations?.geoLocationVerificationResetActions?.contains(ipChangeKey) ?: false
        val geoLocationServicesProvider = external.geoLocation?.configurations?.geoLocationServicesProvider ?: ""
        // This flag and checkLocationOnLogin read the same UI-triggering list, testing for
        // MoneyGame and Login respectively. A list holding both keys sets both flags.
        val gameActionTrigger =
            external.geoLocation?.configurations?.geoLocationVerificationUITriggeringActions?.contains(moneyGameKey)
                ?: false
        // Passed to the depot under the name periodicalMonitoring.
        val geoLocationVerificationExpirationEnabled =
            external.geoLocation?.configurations?.geoLocationVerificationExpirationEnabled ?: false
        val checkLocationOnLogin =
            external.geoLocation?.configurations?.geoLocationVerificationUITriggeringActions?.contains(loginKey) ?: false

        val geoLocationConfiguration = UserConfigurationDepot.GeoLocationConfiguration(
            isEnabled = glcIsEnabled,
            ipChangeEnabled = ipChangeEnabled,
            geoLocationServicesProvider = geoLocationServicesProvider,
            gameActionTrigger = gameActionTrigger,
            periodicalMonitoring = geoLocationVerificationExpirationEnabled,
            loginActionTrigger = checkLocationOnLogin
        )

        return UserConfigurationDepot(realTimeNotification, geoLocationConfiguration)
    }

    /**
     * List.contains matches these keys by exact, case-sensitive string equality.
     */
    private companion object {
        private const val ipChangeKey = "IPChange"
        private const val loginKey = "Login"
        private const val moneyGameKey = "MoneyGame"
    }
}
