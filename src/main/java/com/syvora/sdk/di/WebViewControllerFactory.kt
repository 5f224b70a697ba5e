/*
 * Returns a new WebViewControllerImpl as a WebViewController on each invoke; unlike most factories
 * here it takes no Context or other scope dependency.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.WebViewControllerImpl
import com.syvora.sdk.domain.WebViewController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewControllerFactory : Function2<Scope, ParametersHolder, WebViewController> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewController = WebViewControllerImpl()
}
