/*
 * Creates an AppCenterLogger from the context resolved from the scope; each invoke builds a new
 * logger, and resolution throws if no context is bound.
 */
package com.syvora.sdk.di

import com.syvora.sdk.infrastructure.logger.AppCenterLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppCenterLoggerDefinition : (Scope, ParametersHolder) -> AppCenterLogger {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AppCenterLogger(
        context = scope.get(),
    )
}
