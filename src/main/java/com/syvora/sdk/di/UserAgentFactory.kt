/*
 * Constructs SdkUseCase.GetUserAgent with an sdkController resolved from the Koin scope; the
 * parameters holder is not read.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SdkUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserAgentFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : SdkUseCase.GetUserAgent = SdkUseCase.GetUserAgent(
        sdkController = scope.get()
    )
}
