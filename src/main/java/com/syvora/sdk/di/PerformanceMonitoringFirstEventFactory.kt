/*
 * Builds PerformanceMonitoringUseCase.FirstEvent for Koin. It combines the monitoring repository
 * with use cases for configuration loading, SDK and Android versions, and the device ID.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.DeviceUseCase
import com.syvora.sdk.domain.PerformanceMonitoringRepository
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import com.syvora.sdk.domain.SdkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMonitoringFirstEventFactory : Function2<Scope, ParametersHolder, PerformanceMonitoringUseCase.FirstEvent> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PerformanceMonitoringUseCase.FirstEvent {
        // All five arguments are fetched from the scope in order: repository, Load, GetSdkVersion,
        // GetAndroidVersion, DeviceId. If the third lookup fails, the last two are never attempted
        // and no FirstEvent is created.
        return PerformanceMonitoringUseCase.FirstEvent(scope.get<PerformanceMonitoringRepository>(), scope.get<ConfigurationUseCase.Load>(), scope.get<SdkUseCase.GetSdkVersion>(), scope.get<SdkUseCase.GetAndroidVersion>(), scope.get<DeviceUseCase.DeviceId>())
    }
}
