package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.MessageController
import com.syvora.sdk.domain.TextMessageRepository
import com.syvora.sdk.domain.UiUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean provider for [UiUseCase.ShowMessage].
 *
 * Wires in a message controller, a text message repository and the configuration loader.
 */
internal object ShowMessageFactory : (Scope, ParametersHolder) -> UiUseCase.ShowMessage {

    /**
     * Arguments are positional, so their order must match the ShowMessage constructor: controller,
     * repository, then the configuration loader. All three are resolved on every invoke.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): UiUseCase.ShowMessage =
        UiUseCase.ShowMessage(
            scope.get<MessageController>(),
            scope.get<TextMessageRepository>(),
            scope.get<ConfigurationUseCase.Load>()
        )
}
