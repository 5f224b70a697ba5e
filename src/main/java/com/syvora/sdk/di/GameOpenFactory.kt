/*
 * Builds the game-open use case for Koin. It wires in the money-mode starter, the plain starter,
 * the money-mode check, the game configuration and the flow that starts performance monitoring.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.GameUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameOpenFactory : (Scope, ParametersHolder) -> GameUseCase.Open {

    override fun invoke(scope: Scope, holder: ParametersHolder): GameUseCase.Open {
        // Both starters are resolved through the scope, so their own factories and dependencies
        // must be registered as well.
        return GameUseCase.Open(
            scope.get<GameUseCase.StartInMoneyMode>(),
            scope.get<GameConfigurationRepository>(),
            scope.get<GamePerformanceMonitoringUseCase.StartFlow>(),
            scope.get<GameUseCase.IsMoneyMode>(),
            scope.get<GameUseCase.Start>(),
        )
    }
}
