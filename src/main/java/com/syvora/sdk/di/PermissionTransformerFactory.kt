/*
 * Supplies Koin with a PermissionTransformer that needs no dependencies, so neither the scope nor
 * the parameters are consulted.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.PermissionTransformer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionTransformerFactory : Function2<Scope, ParametersHolder, PermissionTransformer> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionTransformer = PermissionTransformer()
}
