/*
 * Supplies a Koin definition that creates the WidgetConfigurationRepository, backed by
 * WidgetConfigurationRepositoryImpl.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.WidgetConfigurationRepositoryImpl
import com.syvora.sdk.domain.WidgetConfigurationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetConfigurationRepositorySingle : Function2<Scope, ParametersHolder, WidgetConfigurationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WidgetConfigurationRepository {
        // The scope and parameters are never touched, and every invoke returns a newly constructed
        // implementation with no arguments.
        return WidgetConfigurationRepositoryImpl()
    }
}
