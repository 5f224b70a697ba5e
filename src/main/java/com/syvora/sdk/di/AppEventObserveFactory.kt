/*
 * Builds an AppEventUseCase.Observe for the Koin container, filling both constructor arguments
 * from the scope by their inferred types and ignoring the passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AppEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppEventObserveFactory : Function2<Scope, ParametersHolder, AppEventUseCase.Observe> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AppEventUseCase.Observe =
        AppEventUseCase.Observe(
            scope.get(),
            scope.get(),
        )
}
