/*
 * Koin definition that builds WidgetEventUseCase.NewEvent around the repository resolved from the
 * scope by type. The ParametersHolder is not consulted.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventNewEventFactory : Function2<Scope, ParametersHolder, WidgetEventUseCase.NewEvent> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = WidgetEventUseCase.NewEvent(
        repository = scope.get()
    )

}
