/*
 * Creates LifeCycleUseCase.Observe with its controller resolved from the Koin scope by type; the
 * parameters holder is ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.LifeCycleUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LifeCycleObserveFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : LifeCycleUseCase.Observe = LifeCycleUseCase.Observe(
        controller = scope.get()
    )
}
