/*
 * Builds a UserActionControllerImpl around the Context from the Koin scope, exposed as
 * UserActionController; scope.get throws if no Context definition is present.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.UserActionControllerImpl
import com.syvora.sdk.domain.UserActionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserActionControllerFactory :
    Function2<Scope, ParametersHolder, UserActionController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserActionController =
        UserActionControllerImpl(
            context = scope.get<Context>()
        )

}
