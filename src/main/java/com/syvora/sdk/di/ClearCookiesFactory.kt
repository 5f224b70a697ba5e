/*
 * Koin definition for WebViewUseCase.ClearCookies. Each scope.get() infers its type from the
 * constructor parameter, so config and clearCookies both need bindings.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WebViewUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearCookiesFactory : Function2<Scope, ParametersHolder, WebViewUseCase.ClearCookies> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = WebViewUseCase.ClearCookies(
        config = scope.get(),
        clearCookies = scope.get(),
    )

}
