/*
 * Builds the use case that sends performance monitoring data, giving it both the
 * PerformanceMonitoringRepository and the RemotePerformanceMonitoringRepository from the Koin
 * scope; parameters are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PerformanceMonitoringRepository
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMonitoringSendFactory : Function2<Scope, ParametersHolder, PerformanceMonitoringUseCase.Send> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PerformanceMonitoringUseCase.Send {
        // Arguments are positional, so their order must match the order in the Send constructor.
        return PerformanceMonitoringUseCase.Send(
            scope.get<PerformanceMonitoringRepository>(),
            scope.get<RemotePerformanceMonitoringRepository>()
        )
    }
}
