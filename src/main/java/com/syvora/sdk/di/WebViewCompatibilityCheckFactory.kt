/*
 * Creates WebViewCompatibilityUseCase.Check, injecting the controller that the Koin scope resolves
 * by its declared type; parameters are unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WebViewCompatibilityUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewCompatibilityCheckFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : WebViewCompatibilityUseCase.Check = WebViewCompatibilityUseCase.Check(
        controller = scope.get()
    )
}
