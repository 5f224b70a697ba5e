/*
 * Creates a GameEventUseCase.NewEvent whose single constructor argument Koin resolves from the
 * scope by its inferred type; the parameters go unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameEventNewEventFactory : Function2<Scope, ParametersHolder, GameEventUseCase.NewEvent> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GameEventUseCase.NewEvent =
        GameEventUseCase.NewEvent(
            scope.get(),
        )
}
