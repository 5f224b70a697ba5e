/*
 * Wires PermissionUseCase.Request to the PermissionController resolved through Koin; if no
 * controller definition exists, the lookup throws when this factory runs.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRequestFactory : Function2<Scope, ParametersHolder, PermissionUseCase.Request> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.Request = PermissionUseCase.Request(scope.get<PermissionController>())
}
