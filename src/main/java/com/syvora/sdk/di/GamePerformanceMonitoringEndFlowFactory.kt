/*
 * Builds GamePerformanceMonitoringUseCase.EndFlow for Koin by resolving both of its collaborators
 * from the scope that asks for it.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePerformanceMonitoringEndFlowFactory : Function2<Scope, ParametersHolder, GamePerformanceMonitoringUseCase.EndFlow> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamePerformanceMonitoringUseCase.EndFlow {
        // Arguments resolve left to right, LastEvent and then IsEnabled. If either has no
        // definition, Koin throws and EndFlow is never built. The parameters are ignored.
        return GamePerformanceMonitoringUseCase.EndFlow(scope.get<PerformanceMonitoringUseCase.LastEvent>(), scope.get<GamePerformanceMonitoringUseCase.IsEnabled>())
    }
}
