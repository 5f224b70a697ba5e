/*
 * Creates a ScreenControllerImpl using the Context resolved from the Koin scope and returns it as
 * ScreenController; a fresh instance is built each time invoke runs.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.ScreenControllerImpl
import com.syvora.sdk.domain.ScreenController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenControllerFactory : Function2<Scope, ParametersHolder, ScreenController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScreenController =
        ScreenControllerImpl(context = scope.get<Context>())
}
