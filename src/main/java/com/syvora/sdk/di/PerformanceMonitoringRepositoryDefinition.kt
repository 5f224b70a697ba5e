/*
 * Serves as a Koin definition function that creates a PerformanceMonitoringRepositoryImpl, typed
 * as PerformanceMonitoringRepository. The implementation takes no constructor arguments, so
 * nothing is resolved from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.PerformanceMonitoringRepositoryImpl
import com.syvora.sdk.domain.PerformanceMonitoringRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMonitoringRepositoryDefinition : (Scope, ParametersHolder) -> PerformanceMonitoringRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PerformanceMonitoringRepository = PerformanceMonitoringRepositoryImpl()
}
