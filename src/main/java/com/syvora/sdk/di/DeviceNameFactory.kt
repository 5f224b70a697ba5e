/*
 * Creates a SdkUseCase.GetDeviceName whose sdkController is resolved from the Koin scope by type;
 * parameters are not read.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SdkUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceNameFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : SdkUseCase.GetDeviceName = SdkUseCase.GetDeviceName(
        sdkController = scope.get()
    )
}
