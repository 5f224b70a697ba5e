/*
 * Creates a PermissionUseCase.Update with the PermissionController from the current Koin scope;
 * the factory holds no state, so one object instance can serve every registration.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionUpdateFactory : Function2<Scope, ParametersHolder, PermissionUseCase.Update> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.Update =
        PermissionUseCase.Update(
            scope.get<PermissionController>(),
        )
}
