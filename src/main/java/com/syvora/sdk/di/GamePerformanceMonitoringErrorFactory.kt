/*
 * Builds GamePerformanceMonitoringUseCase.Error for Koin, wiring it to the same two collaborators
 * that EndFlow receives.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePerformanceMonitoringErrorFactory : Function2<Scope, ParametersHolder, GamePerformanceMonitoringUseCase.Error> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamePerformanceMonitoringUseCase.Error {
        // Resolution order is LastEvent, then IsEnabled. A missing definition for either makes
        // Koin throw before Error is constructed. Passed parameters are never read.
        return GamePerformanceMonitoringUseCase.Error(scope.get<PerformanceMonitoringUseCase.LastEvent>(), scope.get<GamePerformanceMonitoringUseCase.IsEnabled>())
    }
}
