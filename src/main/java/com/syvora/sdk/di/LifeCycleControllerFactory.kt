/*
 * Returns a new LifeCycleControllerImpl, typed as LifeCycleController, on each invoke; it needs no
 * scope lookups.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.LifeCycleControllerImpl
import com.syvora.sdk.domain.LifeCycleController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LifeCycleControllerFactory : Function2<Scope, ParametersHolder, LifeCycleController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LifeCycleController =
        LifeCycleControllerImpl()
}
