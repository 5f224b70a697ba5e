/*
 * Creates a GameControllerImpl wired to the Context resolved from the Koin scope and returns it as
 * GameController; a missing Context definition makes scope.get throw.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.GameControllerImpl
import com.syvora.sdk.domain.GameController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameControllerFactory : Function2<Scope, ParametersHolder, GameController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GameController =
        GameControllerImpl(context = scope.get<Context>())
}
