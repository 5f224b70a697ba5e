/*
 * Supplies Koin with a GameEventUseCase.NewRawEvent, resolving its two constructor arguments from
 * the scope by the type the constructor expects at each position.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameEventNewRawEventFactory : Function2<Scope, ParametersHolder, GameEventUseCase.NewRawEvent> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GameEventUseCase.NewRawEvent =
        GameEventUseCase.NewRawEvent(
            scope.get(),
            scope.get(),
        )
}
