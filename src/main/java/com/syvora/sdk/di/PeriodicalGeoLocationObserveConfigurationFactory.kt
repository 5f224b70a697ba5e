/*
 * Builds PeriodicalGeoLocationUseCase.ObserveConfiguration for Koin. It pairs observation of the
 * remote user configuration with the geolocation request use case.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.PeriodicalGeoLocationUseCase
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodicalGeoLocationObserveConfigurationFactory : Function2<Scope, ParametersHolder, PeriodicalGeoLocationUseCase.ObserveConfiguration> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PeriodicalGeoLocationUseCase.ObserveConfiguration {
        // RemoteUserConfigurationUseCase.Observe is resolved first, then
        // GeoLocationUseCase.Request. Failure of either lookup throws before the instance exists,
        // and the parameters holder is ignored.
        return PeriodicalGeoLocationUseCase.ObserveConfiguration(scope.get<RemoteUserConfigurationUseCase.Observe>(), scope.get<GeoLocationUseCase.Request>())
    }
}
