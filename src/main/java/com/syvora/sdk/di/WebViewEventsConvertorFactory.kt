/*
 * Hands Koin a new WebViewEventsConvertor on every call. It needs no dependencies and ignores
 * passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WebViewEventsConvertor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewEventsConvertorFactory : Function2<Scope, ParametersHolder, WebViewEventsConvertor> {
    override fun invoke(scope: Scope, it: ParametersHolder) = WebViewEventsConvertor()
}
