/*
 * Supplies Koin with a definition function that constructs a
 * RemotePerformanceMonitoringRepositoryImpl and returns it as a
 * RemotePerformanceMonitoringRepository, with no collaborators read from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.RemotePerformanceMonitoringRepositoryImpl
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemotePerformanceMonitoringRepositoryDefinition : (Scope, ParametersHolder) -> RemotePerformanceMonitoringRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): RemotePerformanceMonitoringRepository = RemotePerformanceMonitoringRepositoryImpl()
}
