/*
 * Provides the WidgetController binding by constructing WidgetControllerImpl with the context that
 * the calling scope resolves.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.WidgetControllerImpl
import com.syvora.sdk.domain.WidgetController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetControllerDefinition : (Scope, ParametersHolder) -> WidgetController {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WidgetControllerImpl(
        context = scope.get(),
    )
}
