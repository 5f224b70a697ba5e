/*
 * Builds the AppCenterController binding as a new AppCenterControllerImpl, handing it the
 * application object resolved from the same Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.AppCenterControllerImpl
import com.syvora.sdk.domain.AppCenterController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppCenterControllerDefinition : (Scope, ParametersHolder) -> AppCenterController {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AppCenterControllerImpl(
        application = scope.get(),
    )
}
