/*
 * Builds WidgetEventUseCase.Observe for Koin, passing the repository that scope.get() infers from
 * the constructor parameter. No caller-supplied parameters are used.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventObserveFactory : Function2<Scope, ParametersHolder, WidgetEventUseCase.Observe> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = WidgetEventUseCase.Observe(
        repository = scope.get(),
    )

}
