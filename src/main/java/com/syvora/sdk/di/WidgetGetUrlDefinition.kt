package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetGetUrlDefinition : (Scope, ParametersHolder) -> WidgetUseCase.GetUrl {
    /**
     * All four dependencies must be bound, or resolution throws
     * before GetUrl exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WidgetUseCase.GetUrl(
        widgetConfiguration = scope.get(),
        sdkConfiguration = scope.get(),
        appVersion = scope.get(),
        loadSession = scope.get(),
    )
}
