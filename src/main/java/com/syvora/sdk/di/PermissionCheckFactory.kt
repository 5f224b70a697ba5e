/*
 * Koin factory for PermissionUseCase.Check that hands it the PermissionController resolved from
 * the scope; the ParametersHolder is accepted only to fit Koin's definition signature.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionCheckFactory : Function2<Scope, ParametersHolder, PermissionUseCase.Check> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.Check = PermissionUseCase.Check(scope.get<PermissionController>())
}
