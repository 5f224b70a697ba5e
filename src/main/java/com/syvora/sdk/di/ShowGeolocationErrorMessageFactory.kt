/*
 * Creates UiUseCase.ShowGeolocationErrorMessage from two scope lookups, showMessage and
 * loadConfiguration, each resolved by its declared type; parameters go unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.UiUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShowGeolocationErrorMessageFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : UiUseCase.ShowGeolocationErrorMessage = UiUseCase.ShowGeolocationErrorMessage(
        showMessage = scope.get(),
        loadConfiguration = scope.get()
    )
}
