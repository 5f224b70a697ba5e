package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventNewRawEventFactory : Function2<Scope, ParametersHolder, WidgetEventUseCase.NewRawEvent> {

    /**
     * newEvent and converter must both be registered in the same Koin graph.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = WidgetEventUseCase.NewRawEvent(
        newEvent = scope.get(),
        converter = scope.get(),
    )

}
