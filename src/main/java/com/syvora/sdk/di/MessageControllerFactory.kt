/*
 * Creates a MessageControllerImpl bound to the Context from the Koin scope and exposes it as
 * MessageController; a missing Context definition makes scope.get throw.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.MessageControllerImpl
import com.syvora.sdk.domain.MessageController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageControllerFactory : Function2<Scope, ParametersHolder, MessageController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageController =
        MessageControllerImpl(context = scope.get<Context>())
}
