/*
 * Creates CardScannerUseCase.Store for Koin, wiring in the CardScannerRepository resolved from the
 * calling scope. Parameters in the holder are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.CardScannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardScannerStoreFactory : Function2<Scope, ParametersHolder, CardScannerUseCase.Store> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = CardScannerUseCase.Store(
        scope.get<CardScannerRepository>()
    )
}
