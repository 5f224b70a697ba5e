/*
 * Hands Koin a new UserConfigurationConverter on every call. It needs no dependencies and ignores
 * any passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.UserConfigurationConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserConfigurationConverterFactory : Function2<Scope, ParametersHolder, UserConfigurationConverter> {
    override fun invoke(scope: Scope, it: ParametersHolder) = UserConfigurationConverter()
}
