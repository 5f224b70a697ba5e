package com.syvora.sdk.di

import com.syvora.sdk.domain.InitUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitStartFactory {

    /**
     * All thirteen collaborators resolve by type from the same scope. Construction fails if any
     * has no Koin definition, and named arguments keep them independent of constructor order.
     */
    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : InitUseCase.Start = InitUseCase.Start(
        keepAliveHandling = scope.get(),
        webViewCheck = scope.get(),
        widgetHandle = scope.get(),
        gameHandle = scope.get(),
        signalRLogger = scope.get(),
        appCenterLogger = scope.get(),
        loginObserve = scope.get(),
        cardScannerObserve = scope.get(),
        geoLocationHandleStart = scope.get(),
        appCenterController = scope.get(),
        remoteBrandConfigurationUpdate = scope.get(),
        remoteUserConfigurationUpdate = scope.get(),
        periodicalGeoLocationObserveConfiguration = scope.get()
    )
}
