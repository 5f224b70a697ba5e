/*
 * Builds a PermissionUseCase.GetLastRequest on top of the PermissionController found in the Koin
 * scope; whether instances are shared depends on how this factory is registered.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionGetLastRequestFactory : Function2<Scope, ParametersHolder, PermissionUseCase.GetLastRequest> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.GetLastRequest =
        PermissionUseCase.GetLastRequest(
            scope.get<PermissionController>(),
        )
}
