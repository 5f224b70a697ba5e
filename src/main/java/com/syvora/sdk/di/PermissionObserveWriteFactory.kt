/*
 * Returns a fresh PermissionUseCase.ObserveWrite on each call, injecting the PermissionController
 * from the Koin scope; nothing the caller passes as parameters affects the result.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionObserveWriteFactory : Function2<Scope, ParametersHolder, PermissionUseCase.ObserveWrite> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.ObserveWrite = PermissionUseCase.ObserveWrite(scope.get<PermissionController>())
}
