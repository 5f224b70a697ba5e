/*
 * Builds the widget-ready processing use case from the JavaScript injection use case, the
 * permission check and the widget configuration repository, all resolved from the calling scope.
 * Koin throws if any of them has no definition.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.WidgetConfigurationRepository
import com.syvora.sdk.domain.WidgetReadyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetReadyProcessFactory : (Scope, ParametersHolder) -> WidgetReadyUseCase.Process {

    override fun invoke(scope: Scope, holder: ParametersHolder): WidgetReadyUseCase.Process {
        return WidgetReadyUseCase.Process(
            scope.get<InjectJsUseCase.Inject>(),
            scope.get<PermissionUseCase.Check>(),
            scope.get<WidgetConfigurationRepository>(),
        )
    }
}
