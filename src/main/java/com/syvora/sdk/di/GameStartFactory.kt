/*
 * Koin factory for the game start use case, which receives the game controller and the
 * balance-clearing use case resolved from the calling scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUseCase
import com.syvora.sdk.domain.GameController
import com.syvora.sdk.domain.GameUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameStartFactory : (Scope, ParametersHolder) -> GameUseCase.Start {

    override fun invoke(scope: Scope, holder: ParametersHolder): GameUseCase.Start {
        return GameUseCase.Start(
            scope.get<GameController>(),
            scope.get<BalanceUseCase.Clear>(),
        )
    }
}
