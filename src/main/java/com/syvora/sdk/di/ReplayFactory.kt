/*
 * Builds the game Replay use case for Koin from the game Start use case and the
 * GameConfigurationRepository, both resolved from the scope on each invoke.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GameUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReplayFactory : Function2<Scope, ParametersHolder, GameUseCase.Replay> {
    override fun invoke(scope: Scope, it: ParametersHolder): GameUseCase.Replay {
        return GameUseCase.Replay(
            scope.get<GameUseCase.Start>(),
            scope.get<GameConfigurationRepository>()
        )
    }

}
