/*
 * Builds FrameworkPreferencesUseCase.Get for Koin from three scope lookups, sdkConfiguration,
 * sdkVersion and getApplicationID, each typed by the constructor. A missing binding makes
 * resolution throw.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFrameworkPreferencesFactory : Function2<Scope, ParametersHolder, FrameworkPreferencesUseCase.Get> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = FrameworkPreferencesUseCase.Get(
        sdkConfiguration = scope.get(),
        sdkVersion = scope.get(),
        getApplicationID = scope.get()
    )

}
