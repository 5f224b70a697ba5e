/*
 * Assembles InitUseCase.Start from thirteen collaborators, each resolved from the Koin scope by
 * its constructor parameter type; parameters are unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.InitUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitStartFactory {

    /**
     * Koin's scope.get() throws when a requested type has no definition reachable from the scope,
     * so every one of these thirteen types must be registered before Start can be built.
     */
    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : InitUseCase.Start = InitUseCase.Start(
        handleKeepAlive = scope.get(),
        checkWebViewCompatibility = scope.get(),
        handleWidgetEvents = scope.get(),
        handleGameEvents = scope.get(),
        serverLogger = scope.get(),
        appCenterLogger = scope.get(),
        observeLogin = scope.get(),
        observeCardScannerResult = scope.get(),
        observeGeolocationFlow = scope.get(),
        appCenterController = scope.get(),
        updateRemoteConfiguration = scope.get(),
        observeUserConfigurationChanges = scope.get(),
        observePeriodicalConfig = scope.get()
    )
}
