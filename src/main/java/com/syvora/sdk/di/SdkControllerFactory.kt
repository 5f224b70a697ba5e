/*
 * Returns a new SdkControllerImpl typed as SdkController on every invoke, without looking up
 * anything in the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.SdkControllerImpl
import com.syvora.sdk.domain.SdkController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SdkControllerFactory : Function2<Scope, ParametersHolder, SdkController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkController = SdkControllerImpl()
}
