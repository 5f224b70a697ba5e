/*
 * Builds PeriodicalGeoLocationUseCase.Start over the PeriodicalGeoLocationRepository, the same
 * dependency the Stop factory resolves.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PeriodicalGeoLocationRepository
import com.syvora.sdk.domain.PeriodicalGeoLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodicalGeoLocationStartFactory : Function2<Scope, ParametersHolder, PeriodicalGeoLocationUseCase.Start> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PeriodicalGeoLocationUseCase.Start {
        // Only the repository is looked up, and passed parameters are ignored. If it has no
        // definition, Koin throws.
        return PeriodicalGeoLocationUseCase.Start(scope.get<PeriodicalGeoLocationRepository>())
    }
}
