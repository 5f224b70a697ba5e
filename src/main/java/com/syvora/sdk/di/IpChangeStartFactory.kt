/*
 * Builds IpChange Start for Koin from the geolocation provider and state repositories plus two use
 * cases, geolocation Request and IpChange Required, all resolved from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationProviderRepository
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.IpChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IpChangeStartFactory : Function2<Scope, ParametersHolder, IpChangeUseCase.Start> {
    override fun invoke(scope: Scope, it: ParametersHolder): IpChangeUseCase.Start {
        // Arguments are passed positionally, provider repository first and state repository last,
        // to match the constructor.
        return IpChangeUseCase.Start(
            scope.get<GeoLocationProviderRepository>(),
            scope.get<GeoLocationUseCase.Request>(),
            scope.get<IpChangeUseCase.Required>(),
            scope.get<GeoLocationStateRepository>()
        )
    }

}
