/*
 * Creates the WidgetEventRepository implementation directly, with no lookups from the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.WidgetEventRepositoryImpl
import com.syvora.sdk.domain.WidgetEventRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetEventRepositorySingle : Function2<Scope, ParametersHolder, WidgetEventRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetEventRepository {
        // Each call returns a new instance, so whether one instance is shared depends on how this
        // function is registered.
        return WidgetEventRepositoryImpl()
    }
}
