/*
 * Supplies KeepAliveUseCase.Stop, built only on the KeepAliveRepository from the resolving scope;
 * HandleKeepAliveFactory and SessionClearFactory both request this type.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.KeepAliveRepository
import com.syvora.sdk.domain.KeepAliveUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeepAliveStopFactory :
    (Scope, ParametersHolder) -> KeepAliveUseCase.Stop {

    override fun invoke(scope: Scope, it: ParametersHolder): KeepAliveUseCase.Stop =
        KeepAliveUseCase.Stop(scope.get<KeepAliveRepository>())
}
