/*
 * Builds the close-widget observe use case for Koin by taking an app-event observer and the
 * close-widget repository from the calling scope and passing both to its constructor.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AppEventUseCase
import com.syvora.sdk.domain.CloseWidgetRepository
import com.syvora.sdk.domain.CloseWidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloseWidgetObserveFactory : (Scope, ParametersHolder) -> CloseWidgetUseCase.Observe {

    override fun invoke(scope: Scope, holder: ParametersHolder): CloseWidgetUseCase.Observe {
        return CloseWidgetUseCase.Observe(
            scope.get<AppEventUseCase.Observe>(),
            scope.get<CloseWidgetRepository>(),
        )
    }
}
