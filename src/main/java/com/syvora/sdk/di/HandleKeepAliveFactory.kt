/*
 * Assembles KeepAliveUseCase.HandleKeepAlive from the scope's LifeCycleController plus the
 * keep-alive Start and Stop use cases, which Koin resolves in turn, so resolving this one also
 * pulls in their own dependencies.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.LifeCycleController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HandleKeepAliveFactory :
    (Scope, ParametersHolder) -> KeepAliveUseCase.HandleKeepAlive {

    override fun invoke(scope: Scope, it: ParametersHolder): KeepAliveUseCase.HandleKeepAlive =
        KeepAliveUseCase.HandleKeepAlive(
            controller = scope.get<LifeCycleController>(),
            startKeepAlive = scope.get<KeepAliveUseCase.Start>(),
            stopKeepAlive = scope.get<KeepAliveUseCase.Stop>()
        )
}
