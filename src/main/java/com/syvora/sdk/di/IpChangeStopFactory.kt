/*
 * Builds IpChange Stop for Koin with only the geolocation provider repository, the same repository
 * type IpChange Start receives, resolved from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationProviderRepository
import com.syvora.sdk.domain.IpChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IpChangeStopFactory : Function2<Scope, ParametersHolder, IpChangeUseCase.Stop> {
    override fun invoke(scope: Scope, it: ParametersHolder): IpChangeUseCase.Stop {
        return IpChangeUseCase.Stop(
            scope.get<GeoLocationProviderRepository>()
        )
    }

}
