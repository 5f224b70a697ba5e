/*
 * Hands Koin a new WebViewPermissionConverter on every call. It needs no dependencies and ignores
 * any passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WebViewPermissionConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewPermissionConverterFactory : Function2<Scope, ParametersHolder, WebViewPermissionConverter> {
    override fun invoke(scope: Scope, it: ParametersHolder) = WebViewPermissionConverter()
}
