/*
 * Builds the remote brand configuration update use case from a repository, the SettingsController,
 * a converter, an UpdateProvider and the remote performance monitoring repository, all taken from
 * the Koin scope. The UpdateProvider comes from RemoteBrandConfigurationUpdateProviderFactory,
 * which takes two of the same types from the same scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BrandConfigurationConverter
import com.syvora.sdk.domain.RemoteBrandConfigurationRepository
import com.syvora.sdk.domain.RemoteBrandConfigurationUseCase
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteBrandConfigurationUpdateFactory : Function2<Scope, ParametersHolder, RemoteBrandConfigurationUseCase.Update> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteBrandConfigurationUseCase.Update {
        // The UpdateProvider is resolved as a separate dependency, so its own definition must be
        // registered, or this lookup throws.
        return RemoteBrandConfigurationUseCase.Update(
            scope.get<RemoteBrandConfigurationRepository>(),
            scope.get<SettingsController>(),
            scope.get<BrandConfigurationConverter>(),
            scope.get<RemoteBrandConfigurationUseCase.UpdateProvider>(),
            scope.get<RemotePerformanceMonitoringRepository>()
        )
    }
}
