/*
 * Builds the Open widget use case from five scope lookups: widgetController, checkWidgetLoading,
 * configurationRepository, hasSession and widgetEvent. Each is resolved by its parameter type, and
 * all five must be bound before Open exists.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetOpenDefinition : (Scope, ParametersHolder) -> WidgetUseCase.Open {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WidgetUseCase.Open(
        widgetController = scope.get(),
        checkWidgetLoading = scope.get(),
        configurationRepository = scope.get(),
        hasSession = scope.get(),
        widgetEvent = scope.get(),
    )
}
