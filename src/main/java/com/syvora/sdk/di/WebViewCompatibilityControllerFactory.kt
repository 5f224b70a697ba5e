/*
 * Creates the WebView compatibility controller with the Context resolved from the Koin scope.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.WebViewCompatibilityControllerImpl
import com.syvora.sdk.domain.WebViewCompatibilityController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewCompatibilityControllerFactory :
    Function2<Scope, ParametersHolder, WebViewCompatibilityController> {
    /**
     * Returned through the WebViewCompatibilityController interface, so callers see only its
     * domain contract.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewCompatibilityController =
        WebViewCompatibilityControllerImpl(context = scope.get<Context>())
}
