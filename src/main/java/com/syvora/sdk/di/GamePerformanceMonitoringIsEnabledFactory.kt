/*
 * Builds GamePerformanceMonitoringUseCase.IsEnabled from the SettingsController. The EndFlow,
 * Error, FlowEvent and StartFlow factories in this package each resolve that result.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePerformanceMonitoringIsEnabledFactory : Function2<Scope, ParametersHolder, GamePerformanceMonitoringUseCase.IsEnabled> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GamePerformanceMonitoringUseCase.IsEnabled {
        // The only dependency is SettingsController, taken from the current scope. Runtime
        // parameters are ignored.
        return GamePerformanceMonitoringUseCase.IsEnabled(scope.get<SettingsController>())
    }
}
