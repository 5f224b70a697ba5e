/*
 * Builds PerformanceMonitoringUseCase.Event over the PerformanceMonitoringRepository. The
 * FlowEvent and LastEvent factories in this package both depend on this use case.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PerformanceMonitoringRepository
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMonitoringEventFactory : Function2<Scope, ParametersHolder, PerformanceMonitoringUseCase.Event> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PerformanceMonitoringUseCase.Event {
        // Only the repository is resolved, and runtime parameters are ignored. If the repository
        // has no definition, Koin throws before Event is built.
        return PerformanceMonitoringUseCase.Event(scope.get<PerformanceMonitoringRepository>())
    }
}
