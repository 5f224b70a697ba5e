/*
 * Koin factory that builds the skip-closing use case around the close-widget repository taken from
 * the calling scope; it reads nothing from the parameters holder.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CloseWidgetRepository
import com.syvora.sdk.domain.CloseWidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloseWidgetSkipClosingFactory : (Scope, ParametersHolder) -> CloseWidgetUseCase.SkipClosing {

    override fun invoke(scope: Scope, holder: ParametersHolder): CloseWidgetUseCase.SkipClosing {
        return CloseWidgetUseCase.SkipClosing(
            scope.get<CloseWidgetRepository>(),
        )
    }
}
