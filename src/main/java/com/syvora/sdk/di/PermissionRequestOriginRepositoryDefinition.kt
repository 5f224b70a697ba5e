/*
 * Acts as a Koin definition function that returns a fresh PermissionRequestOriginRepositoryImpl
 * under the PermissionRequestOriginRepository interface, with no dependencies taken from the
 * scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.PermissionRequestOriginRepositoryImpl
import com.syvora.sdk.domain.PermissionRequestOriginRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionRequestOriginRepositoryDefinition : (Scope, ParametersHolder) -> PermissionRequestOriginRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PermissionRequestOriginRepository = PermissionRequestOriginRepositoryImpl()
}
