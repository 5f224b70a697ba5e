/*
 * Builds the performance-events repository around the ApiClient resolved from the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.ApiClient
import com.syvora.sdk.data.DataDogPerformanceEventsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataDogPerformanceEventsRepositoryFactory :
    Function2<Scope, ParametersHolder, DataDogPerformanceEventsRepositoryImpl> {
    /**
     * Typed as the concrete implementation rather than an interface; if no ApiClient definition
     * exists, scope.get throws and nothing is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataDogPerformanceEventsRepositoryImpl =
        DataDogPerformanceEventsRepositoryImpl(
            apiClient = scope.get<ApiClient>()
        )
}
