/*
 * Supplies Koin with a WidgetLoadingRepository backed by WidgetLoadingRepositoryImpl, built on the
 * WidgetEventRepository resolved from the calling scope. The declared return type exposes only the
 * interface.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.WidgetLoadingRepositoryImpl
import com.syvora.sdk.domain.WidgetEventRepository
import com.syvora.sdk.domain.WidgetLoadingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetLoadingRepositoryFactory : Function2<Scope, ParametersHolder, WidgetLoadingRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): WidgetLoadingRepository = WidgetLoadingRepositoryImpl(
        scope.get<WidgetEventRepository>()
    )
}
