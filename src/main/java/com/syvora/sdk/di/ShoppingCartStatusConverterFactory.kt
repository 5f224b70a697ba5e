package com.syvora.sdk.di

import com.syvora.sdk.domain.ShoppingCartStatusConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShoppingCartStatusConverterFactory : Function2<Scope, ParametersHolder, ShoppingCartStatusConverter> {
    /**
     * Neither argument is used; a new converter is returned per call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = ShoppingCartStatusConverter()
}
