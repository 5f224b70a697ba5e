/*
 * Produces a GameEventUseCase.Observe wired to the GameEventRepository held in the Koin scope; the
 * lookup throws if that scope has no such definition.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.domain.GameEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameEventObserveFactory : Function2<Scope, ParametersHolder, GameEventUseCase.Observe> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GameEventUseCase.Observe = GameEventUseCase.Observe(scope.get<GameEventRepository>())
}
