/*
 * Builds the UpdateProvider that RemoteBrandConfigurationUseCase.Update receives, from the
 * SettingsController and RemotePerformanceMonitoringRepository in the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.RemoteBrandConfigurationUseCase
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteBrandConfigurationUpdateProviderFactory : Function2<Scope, ParametersHolder, RemoteBrandConfigurationUseCase.UpdateProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RemoteBrandConfigurationUseCase.UpdateProvider {
        // These two types are also passed directly to Update, so both objects receive whatever
        // instances the scope returns for them.
        return RemoteBrandConfigurationUseCase.UpdateProvider(
            scope.get<SettingsController>(),
            scope.get<RemotePerformanceMonitoringRepository>()
        )
    }
}
