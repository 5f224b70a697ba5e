/*
 * Creates the permission controller from the scope's Context and a PermissionTransformer, both
 * resolved through Koin.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.PermissionControllerImpl
import com.syvora.sdk.device.PermissionTransformer
import com.syvora.sdk.domain.PermissionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionControllerFactory :
    Function2<Scope, ParametersHolder, PermissionController> {
    /**
     * Context is resolved first; if either lookup has no definition, scope.get throws and no
     * PermissionControllerImpl is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionController =
        PermissionControllerImpl(
            context = scope.get<Context>(),
            permissionTransformer = scope.get<PermissionTransformer>(),
        )

}
