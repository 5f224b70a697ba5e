/*
 * Creates UiUseCase.GetMessage for Koin from the TextMessageRepository found in the requesting
 * scope; a missing repository definition makes this resolution throw.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.TextMessageRepository
import com.syvora.sdk.domain.UiUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMessageFactory : (Scope, ParametersHolder) -> UiUseCase.GetMessage {

    override fun invoke(scope: Scope, it: ParametersHolder): UiUseCase.GetMessage =
        UiUseCase.GetMessage(scope.get<TextMessageRepository>())
}
