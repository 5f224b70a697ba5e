/*
 * Koin definition that creates an AppEventUseCase.ObserveForApp from one dependency looked up in
 * the calling scope, ignoring any injection parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AppEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppEventObserveForAppFactory : Function2<Scope, ParametersHolder, AppEventUseCase.ObserveForApp> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AppEventUseCase.ObserveForApp = AppEventUseCase.ObserveForApp(scope.get())
}
