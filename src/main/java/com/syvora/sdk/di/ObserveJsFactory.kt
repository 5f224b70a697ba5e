/*
 * Koin definition for InjectJsUseCase.Observe that hands it the repository scope.get() resolves by
 * parameter type. No runtime parameters are read.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.InjectJsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObserveJsFactory : Function2<Scope, ParametersHolder, InjectJsUseCase.Observe> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = InjectJsUseCase.Observe(
        repository = scope.get(),
    )

}
