/*
 * Creates CardScannerUseCase.Observe for Koin, wiring in the CardScannerRepository resolved from
 * the calling scope. Parameters in the ParametersHolder are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.CardScannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardScannerObserveFactory : Function2<Scope, ParametersHolder, CardScannerUseCase.Observe> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = CardScannerUseCase.Observe(
        scope.get<CardScannerRepository>()
    )
}
