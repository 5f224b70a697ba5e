package com.syvora.sdk.di

import com.syvora.sdk.domain.EventHandlingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventHandlingFactory : Function2<Scope, ParametersHolder, EventHandlingUseCase.Widget> {

    /**
     * All ten use cases are resolved at once when this is invoked. A single missing definition
     * makes the whole Widget construction fail with an exception.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = EventHandlingUseCase.Widget(
        observeWidgetEventUseCase = scope.get(),
        storeSessionUseCase = scope.get(),
        clearSessionUseCase = scope.get(),
        skipClosingWidgetUseCase = scope.get(),
        processWidgetReadyUseCase = scope.get(),
        openGameFromWidgetUseCase = scope.get(),
        replayGameFromWidgetUseCase = scope.get(),
        widgetUpdateUseCase = scope.get(),
        storeShoppingCartStateUseCase = scope.get(),
        openCardScannerUseCase = scope.get(),
    )

}
