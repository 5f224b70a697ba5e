/*
 * Koin factory that builds the money-mode check for games around the game configuration repository
 * from the calling scope, creating a new use case on each call.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GameUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameIsMoneyModeFactory : (Scope, ParametersHolder) -> GameUseCase.IsMoneyMode {

    override fun invoke(scope: Scope, holder: ParametersHolder): GameUseCase.IsMoneyMode {
        return GameUseCase.IsMoneyMode(
            scope.get<GameConfigurationRepository>(),
        )
    }
}
