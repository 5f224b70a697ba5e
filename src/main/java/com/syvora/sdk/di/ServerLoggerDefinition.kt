/*
 * Assembles the ServerLogger from eight unqualified scope lookups, running from session and
 * apiClient to deviceId. Each lookup resolves by its parameter type alone, so parameters that
 * share a type would receive the same binding.
 */
package com.syvora.sdk.di

import com.syvora.sdk.infrastructure.logger.ServerLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerLoggerDefinition : (Scope, ParametersHolder) -> ServerLogger {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ServerLogger(
        session = scope.get(),
        apiClient = scope.get(),
        orientation = scope.get(),
        sdkVersion = scope.get(),
        androidVersion = scope.get(),
        deviceName = scope.get(),
        configuration = scope.get(),
        deviceId = scope.get(),
    )
}
