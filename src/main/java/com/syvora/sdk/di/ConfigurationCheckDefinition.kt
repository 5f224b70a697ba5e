/*
 * Produces the Check configuration use case, whose constructor takes no arguments, so this
 * definition resolves nothing else from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationCheckDefinition : (Scope, ParametersHolder) -> ConfigurationUseCase.Check {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigurationUseCase.Check()
}
