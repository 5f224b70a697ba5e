/*
 * Builds the use case that loads shopping cart status from the SettingsController and a
 * ShoppingCartStatusConverter, both taken from the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.ShoppingCartStatusUseCase
import com.syvora.sdk.domain.ShoppingCartStatusConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShoppingCartStatusLoadFactory : Function2<Scope, ParametersHolder, ShoppingCartStatusUseCase.Load> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingCartStatusUseCase.Load {
        // The Store factory passes this same pair of types, so loading and storing use matching
        // settings and converter lookups.
        return ShoppingCartStatusUseCase.Load(
            scope.get<SettingsController>(),
            scope.get<ShoppingCartStatusConverter>()
        )
    }
}
