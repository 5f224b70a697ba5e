/*
 * Creates the Load use case of WidgetOpenUseCase around a repository that the scope resolves by
 * its constructor parameter type.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetOpenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetOpenLoadDefinition : (Scope, ParametersHolder) -> WidgetOpenUseCase.Load {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WidgetOpenUseCase.Load(
        repository = scope.get(),
    )
}
