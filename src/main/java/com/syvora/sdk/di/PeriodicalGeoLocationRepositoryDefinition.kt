/*
 * Wires a PeriodicalGeoLocationRepositoryImpl for Koin by pulling the geolocation request use case
 * and the geolocation state repository from the scope, and returns the result as a
 * PeriodicalGeoLocationRepository. Both types must already be registered in the scope, or
 * resolution throws.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.PeriodicalGeoLocationRepositoryImpl
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.PeriodicalGeoLocationRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodicalGeoLocationRepositoryDefinition : (Scope, ParametersHolder) -> PeriodicalGeoLocationRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PeriodicalGeoLocationRepository = PeriodicalGeoLocationRepositoryImpl(
        scope.get<GeoLocationUseCase.Request>(),
        scope.get<GeoLocationStateRepository>()
    )
}
