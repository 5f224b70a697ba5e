/*
 * Hands Koin a new BrandConfigurationConverter on every call. It needs no dependencies and ignores
 * any passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BrandConfigurationConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandConfigurationConverterFactory : Function2<Scope, ParametersHolder, BrandConfigurationConverter> {
    override fun invoke(scope: Scope, it: ParametersHolder) = BrandConfigurationConverter()
}
