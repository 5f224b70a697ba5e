/*
 * Supplies Koin with a WidgetOpenRepository backed by a new WidgetOpenRepositoryImpl that needs no
 * dependencies. The declared return type hides the implementation.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.WidgetOpenRepositoryImpl
import com.syvora.sdk.domain.WidgetOpenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetOpenRepositoryFactory : Function2<Scope, ParametersHolder, WidgetOpenRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): WidgetOpenRepository = WidgetOpenRepositoryImpl()
}
