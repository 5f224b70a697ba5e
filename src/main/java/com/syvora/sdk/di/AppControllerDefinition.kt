/*
 * Supplies the AppController binding by constructing AppControllerImpl with the context that the
 * requesting Koin scope resolves.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.AppControllerImpl
import com.syvora.sdk.domain.AppController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppControllerDefinition : (Scope, ParametersHolder) -> AppController {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AppControllerImpl(
        context = scope.get(),
    )
}
