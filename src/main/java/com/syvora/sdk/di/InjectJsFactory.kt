/*
 * Koin definition that builds InjectJsUseCase.Inject with the repository resolved from the scope
 * by type. The ParametersHolder argument goes unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.InjectJsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InjectJsFactory : Function2<Scope, ParametersHolder, InjectJsUseCase.Inject> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = InjectJsUseCase.Inject(
        repository = scope.get(),
    )

}
