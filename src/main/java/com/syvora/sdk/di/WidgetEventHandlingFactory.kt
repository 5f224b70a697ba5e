/*
 * Builds EventHandlingUseCase.Widget for Koin by resolving its ten collaborators from the scope,
 * each by the type of its matching constructor parameter.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.EventHandlingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventHandlingFactory : Function2<Scope, ParametersHolder, EventHandlingUseCase.Widget> {

    /**
     * Named arguments make their order irrelevant, but any scope.get() whose type lacks a
     * definition throws during resolution.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = EventHandlingUseCase.Widget(
        observeWidgetEvents = scope.get(),
        storeSession = scope.get(),
        clearSession = scope.get(),
        skipCloseWidget = scope.get(),
        processWidgetReady = scope.get(),
        openGameFromWidget = scope.get(),
        replayGame = scope.get(),
        updateBalance = scope.get(),
        storeStatus = scope.get(),
        openCardScanner = scope.get(),
    )

}
