/*
 * Builds the use case that stores shopping cart status from the SettingsController and a
 * ShoppingCartStatusConverter in the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.ShoppingCartStatusUseCase
import com.syvora.sdk.domain.ShoppingCartStatusConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShoppingCartStatusStoreFactory : Function2<Scope, ParametersHolder, ShoppingCartStatusUseCase.Store> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingCartStatusUseCase.Store {
        // These dependencies mirror the Load factory, so values written here go through the same
        // converter type used when reading.
        return ShoppingCartStatusUseCase.Store(
            scope.get<SettingsController>(),
            scope.get<ShoppingCartStatusConverter>()
        )
    }
}
