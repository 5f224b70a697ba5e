/*
 * Produces a PictureControllerImpl holding the Context resolved from the Koin scope, returned
 * through the PictureController interface, with a new instance built on every invoke.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.PictureControllerImpl
import com.syvora.sdk.domain.PictureController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PictureControllerFactory :
    Function2<Scope, ParametersHolder, PictureController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PictureController =
        PictureControllerImpl(
            context = scope.get<Context>()
        )

}
