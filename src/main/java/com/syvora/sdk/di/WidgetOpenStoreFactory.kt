/*
 * Builds WidgetOpenUseCase.Store over a repository resolved from the Koin scope by type; call-time
 * parameters are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetOpenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetOpenStoreFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : WidgetOpenUseCase.Store = WidgetOpenUseCase.Store(
        repository = scope.get()
    )
}
