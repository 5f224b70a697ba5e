package com.syvora.sdk.di

import com.syvora.sdk.domain.ShoppingStatusCartConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShoppingStatusCartConverterFactory : Function2<Scope, ParametersHolder, ShoppingStatusCartConverter> {
    /**
     * Neither argument is used; a new converter is returned per call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = ShoppingStatusCartConverter()
}
