/*
 * Koin definition for PermissionUseCase.ObserveLocation: each invocation constructs a new use case
 * and passes it the PermissionController resolved from the given scope, ignoring injection
 * parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionObserveLocationFactory : Function2<Scope, ParametersHolder, PermissionUseCase.ObserveLocation> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionUseCase.ObserveLocation =
        PermissionUseCase.ObserveLocation(
            scope.get<PermissionController>(),
        )
}
