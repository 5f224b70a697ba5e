/*
 * Builds SettingsControllerImpl over the sharedPreferences dependency resolved from the scope, so
 * that dependency must be registered before this binding is requested.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.SettingsControllerImpl
import com.syvora.sdk.domain.SettingsController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsControllerDefinition : (Scope, ParametersHolder) -> SettingsController {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SettingsControllerImpl(
        sharedPreferences = scope.get(),
    )
}
