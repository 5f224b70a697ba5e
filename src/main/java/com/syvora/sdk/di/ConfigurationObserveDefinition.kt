/*
 * Supplies the Observe configuration use case, wiring in the repository that Koin resolves for
 * Observe's repository parameter type.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationObserveDefinition : (Scope, ParametersHolder) -> ConfigurationUseCase.Observe {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigurationUseCase.Observe(
        repository = scope.get(),
    )
}
