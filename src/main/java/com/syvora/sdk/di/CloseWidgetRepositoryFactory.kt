/*
 * Creates a CloseWidgetRepositoryImpl with no dependencies from the scope; each invoke returns a
 * new instance, so any sharing comes from how this definition is registered.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.CloseWidgetRepositoryImpl
import com.syvora.sdk.domain.CloseWidgetRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloseWidgetRepositoryFactory : Function2<Scope, ParametersHolder, CloseWidgetRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloseWidgetRepository =
        CloseWidgetRepositoryImpl()
}
