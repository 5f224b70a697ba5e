/*
 * Builds the geolocation Request use case for Koin, combining the action, state and provider
 * geolocation repositories with the SettingsController, all taken from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GeoLocationActionRepository
import com.syvora.sdk.domain.GeoLocationProviderRepository
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoLocationRequestFactory : Function2<Scope, ParametersHolder, GeoLocationUseCase.Request> {
    override fun invoke(scope: Scope, it: ParametersHolder): GeoLocationUseCase.Request {
        // All four dependencies are resolved on each invoke; a missing definition for any of them
        // makes Koin throw instead of returning a Request.
        return GeoLocationUseCase.Request(
            scope.get<GeoLocationActionRepository>(),
            scope.get<GeoLocationStateRepository>(),
            scope.get<GeoLocationProviderRepository>(),
            scope.get<SettingsController>()
        )
    }

}
