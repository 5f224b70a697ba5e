package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetOpenDbgDefinition : (Scope, ParametersHolder) -> WidgetUseCase.OpenDBG {
    /**
     * OpenDBG takes only three of Open's dependencies; hasSession and widgetEvent are not resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WidgetUseCase.OpenDBG(
        widgetController = scope.get(),
        checkWidgetLoading = scope.get(),
        configurationRepository = scope.get(),
    )
}
