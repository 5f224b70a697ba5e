/*
 * Builds GamePerformanceMonitoringUseCase.FlowEvent for Koin. Unlike EndFlow and Error, it
 * receives the plain Event use case instead of LastEvent.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePerformanceMonitoringFlowEventFactory : Function2<Scope, ParametersHolder, GamePerformanceMonitoringUseCase.FlowEvent> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamePerformanceMonitoringUseCase.FlowEvent {
        // Event is resolved before IsEnabled. A lookup failure on either throws from Koin before
        // FlowEvent exists, and the parameters holder is unused.
        return GamePerformanceMonitoringUseCase.FlowEvent(scope.get<PerformanceMonitoringUseCase.Event>(), scope.get<GamePerformanceMonitoringUseCase.IsEnabled>())
    }
}
