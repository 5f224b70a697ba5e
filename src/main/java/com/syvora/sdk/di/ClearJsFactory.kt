/*
 * Koin definition that builds InjectJsUseCase.Clear around the repository the scope resolves for
 * its parameter type. Caller parameters are not used.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.InjectJsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearJsFactory : Function2<Scope, ParametersHolder, InjectJsUseCase.Clear> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = InjectJsUseCase.Clear(
        repository = scope.get(),
    )

}
