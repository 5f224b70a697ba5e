/*
 * Creates a PermissionUseCase.ObserveCamera for Koin from the scope's PermissionController, the
 * same dependency that the other permission use case factories in this package request.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionObserveCameraFactory : Function2<Scope, ParametersHolder, PermissionUseCase.ObserveCamera> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.ObserveCamera =
        PermissionUseCase.ObserveCamera(
            scope.get<PermissionController>(),
        )
}
