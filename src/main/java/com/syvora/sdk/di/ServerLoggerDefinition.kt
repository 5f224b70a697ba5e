package com.syvora.sdk.di

import com.syvora.sdk.infrastructure.logger.ServerLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerLoggerDefinition : (Scope, ParametersHolder) -> ServerLogger {
    /**
     * Eight dependencies, each resolved by its parameter type; one unbound type makes constructing
     * the logger throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ServerLogger(
        loadSession = scope.get(),
        apiClient = scope.get(),
        getOrientation = scope.get(),
        getSdkVersion = scope.get(),
        getAndroidVersion = scope.get(),
        getDeviceName = scope.get(),
        loadConfiguration = scope.get(),
        getDeviceId = scope.get(),
    )
}
