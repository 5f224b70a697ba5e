/*
 * Constructs SdkUseCase.GetBrandName with an sdkController pulled from the Koin scope; call-time
 * parameters go unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SdkUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandNameFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : SdkUseCase.GetBrandName = SdkUseCase.GetBrandName(
        sdkController = scope.get()
    )
}
