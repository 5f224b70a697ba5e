/*
 * Builds the use case that updates the permission request origin, from the single
 * PermissionRequestOriginRepository resolved in the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionRequestOriginRepository
import com.syvora.sdk.domain.PermissionRequestOriginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRequestOriginUpdateFactory : Function2<Scope, ParametersHolder, PermissionRequestOriginUseCase.Update> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionRequestOriginUseCase.Update {
        // Nothing from parameters is used, so every call resolves its repository from the scope
        // alone.
        return PermissionRequestOriginUseCase.Update(scope.get<PermissionRequestOriginRepository>())
    }
}
