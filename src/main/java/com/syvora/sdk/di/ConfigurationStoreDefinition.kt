/*
 * Builds the Store configuration use case from three scope lookups: repository, checkConfiguration
 * and clearSession. Each is resolved by its parameter type and must be bound, or creation fails.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationStoreDefinition : (Scope, ParametersHolder) -> ConfigurationUseCase.Store {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigurationUseCase.Store(
        repository = scope.get(),
        checkConfiguration = scope.get(),
        clearSession = scope.get(),
    )
}
