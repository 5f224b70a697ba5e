/*
 * Hands Koin a new AblyMessageToActionConvertor on every call. It needs no dependencies and
 * ignores any passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AblyMessageToActionConvertor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AblyMessageToActionConvertorFactory : Function2<Scope, ParametersHolder, AblyMessageToActionConvertor> {
    override fun invoke(scope: Scope, it: ParametersHolder) = AblyMessageToActionConvertor()
}
