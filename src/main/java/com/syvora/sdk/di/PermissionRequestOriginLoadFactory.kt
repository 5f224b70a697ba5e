/*
 * Creates PermissionRequestOriginUseCase.Load for Koin, passing it the
 * PermissionRequestOriginRepository resolved from the calling scope. The ParametersHolder argument
 * is never read.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionRequestOriginRepository
import com.syvora.sdk.domain.PermissionRequestOriginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRequestOriginLoadFactory : Function2<Scope, ParametersHolder, PermissionRequestOriginUseCase.Load> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = PermissionRequestOriginUseCase.Load(
        scope.get<PermissionRequestOriginRepository>()
    )
}
