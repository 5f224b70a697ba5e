/*
 * Builds GamePerformanceMonitoringUseCase.StartFlow for Koin from four dependencies: the
 * first-event use case, the game URL getter, the game configuration repository and the enabled
 * check.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePerformanceMonitoringStartFlowFactory : Function2<Scope, ParametersHolder, GamePerformanceMonitoringUseCase.StartFlow> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamePerformanceMonitoringUseCase.StartFlow {
        // Lookups run in argument order: FirstEvent, GetUrl, GameConfigurationRepository, then
        // IsEnabled. The first missing definition throws and skips the rest. Resolving FirstEvent
        // also pulls in that factory's five dependencies.
        return GamePerformanceMonitoringUseCase.StartFlow(scope.get<PerformanceMonitoringUseCase.FirstEvent>(), scope.get<GameUseCase.GetUrl>(), scope.get<GameConfigurationRepository>(), scope.get<GamePerformanceMonitoringUseCase.IsEnabled>())
    }
}
