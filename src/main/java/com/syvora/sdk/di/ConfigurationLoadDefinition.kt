/*
 * Builds the Load configuration use case around a repository that the scope resolves by the type
 * Load's constructor expects.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationLoadDefinition : (Scope, ParametersHolder) -> ConfigurationUseCase.Load {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigurationUseCase.Load(
        repository = scope.get(),
    )
}
