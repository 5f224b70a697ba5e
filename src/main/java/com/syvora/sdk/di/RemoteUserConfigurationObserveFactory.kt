/*
 * Builds the use case that observes remote user configuration from a UserConfigurationConverter
 * and the RemoteUserConfigurationRepository in the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.RemoteUserConfigurationRepository
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import com.syvora.sdk.domain.UserConfigurationConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteUserConfigurationObserveFactory : Function2<Scope, ParametersHolder, RemoteUserConfigurationUseCase.Observe> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteUserConfigurationUseCase.Observe {
        // Unlike ObserveChanges, this takes no SettingsController or Subscribe, so it depends only
        // on the converter and the repository.
        return RemoteUserConfigurationUseCase.Observe(
            scope.get<UserConfigurationConverter>(),
            scope.get<RemoteUserConfigurationRepository>()
        )
    }
}
