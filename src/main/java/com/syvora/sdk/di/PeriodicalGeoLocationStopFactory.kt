/*
 * Builds PeriodicalGeoLocationUseCase.Stop over the PeriodicalGeoLocationRepository, matching the
 * Start factory's dependency.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PeriodicalGeoLocationRepository
import com.syvora.sdk.domain.PeriodicalGeoLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodicalGeoLocationStopFactory : Function2<Scope, ParametersHolder, PeriodicalGeoLocationUseCase.Stop> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PeriodicalGeoLocationUseCase.Stop {
        // The repository is fetched from the calling scope, and the parameters are unused. A
        // missing definition makes Koin throw.
        return PeriodicalGeoLocationUseCase.Stop(scope.get<PeriodicalGeoLocationRepository>())
    }
}
