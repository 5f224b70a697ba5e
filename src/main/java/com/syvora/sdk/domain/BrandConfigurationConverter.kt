/*
 * Maps a remote brand configuration, whose nested fields are all nullable, into the domain depot,
 * filling every missing value with a default so the result carries no nulls.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.DomainConverter
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.GeoLocationType
import com.syvora.sdk.model.RemoteBrandConfiguration

class BrandConfigurationConverter: DomainConverter<RemoteBrandConfiguration, BrandConfigurationDepot> {

    override fun toDomain(external: RemoteBrandConfiguration): BrandConfigurationDepot {

        // A missing keep-alive interval becomes 0 minutes.
        val keepAliveInterval = external.keepAliveIntervalInMinutes ?: 0
        // Each field falls back on its own, so a null realUserMonitoring gives interval 0, empty
        // endpoint, key and provider name, and both flags false, while a present object with null
        // configurations still keeps its isEnabled.
        val realUserMonitoring = BrandConfigurationDepot.PerformanceMonitoringConfigurationDepot(
            intervalInMilliseconds = external.realUserMonitoring?.configurations?.defaultMonitoringIntervalInMilliseconds ?: 0,
            endPoint = external.realUserMonitoring?.configurations?.endPoint ?: "",
            isEnabled = external.realUserMonitoring?.isEnabled ?: false,
            key = external.realUserMonitoring?.configurations?.key ?: "",
            gameFlow = external.realUserMonitoring?.configurations?.options?.instantGameLoad ?: false,
            providerName =  external.realUserMonitoring?.configurations?.providerName ?: "",
        )
        // A missing sdkConfigurations block or mode maps to NotDefined.
        val geolocationMode = external.sdkConfigurations?.geoLocationMode ?: GeoLocationType.NotDefined

        return BrandConfigurationDepot(
            keepAliveIntervalInMinutes = keepAliveInterval,
            performanceMonitoringConfiguration = realUserMonitoring,
            geoLocationMode = geolocationMode
        )
    }
}
