/*
 * Builds the external login use case from the widget opener, the session store use case and the
 * required-money-mode repository. These are resolved from the calling scope in the positional
 * order the constructor expects.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.LoginUseCase
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginProceedExternalFactory : (Scope, ParametersHolder) -> LoginUseCase.ProceedExternal {

    override fun invoke(scope: Scope, holder: ParametersHolder): LoginUseCase.ProceedExternal {
        return LoginUseCase.ProceedExternal(
            scope.get<WidgetUseCase.Open>(),
            scope.get<SessionUseCase.Store>(),
            scope.get<RequiredMoneyModeRepository>(),
        )
    }
}
