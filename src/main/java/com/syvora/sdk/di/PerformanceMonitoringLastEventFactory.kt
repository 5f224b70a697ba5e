/*
 * Builds PerformanceMonitoringUseCase.LastEvent by composing the Event and Send use cases.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMonitoringLastEventFactory : Function2<Scope, ParametersHolder, PerformanceMonitoringUseCase.LastEvent> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PerformanceMonitoringUseCase.LastEvent {
        // Event is resolved before Send, and each may trigger its own definitions. A missing one
        // throws from Koin. The parameters are unused.
        return PerformanceMonitoringUseCase.LastEvent(scope.get<PerformanceMonitoringUseCase.Event>(), scope.get<PerformanceMonitoringUseCase.Send>())
    }
}
