/*
 * Builds DialogUseCase.Open from two scope lookups, configurationRepository and sdkConfiguration,
 * each resolved by its declared type; parameters are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.DialogUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DialogOpenFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : DialogUseCase.Open = DialogUseCase.Open(
        configurationRepository = scope.get(),
        sdkConfiguration  = scope.get()
    )
}
