/*
 * Builds the LocationNotificationClosed use case for Koin around the GeoLocationStateRepository
 * from the scope, the same state repository type the geolocation Request and IpChange Start use
 * cases receive.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationNotificationClosedFactory : Function2<Scope, ParametersHolder, GeoLocationUseCase.LocationNotificationClosed> {
    override fun invoke(scope: Scope, it: ParametersHolder): GeoLocationUseCase.LocationNotificationClosed {
        return GeoLocationUseCase.LocationNotificationClosed(
            scope.get<GeoLocationStateRepository>()
        )
    }

}
