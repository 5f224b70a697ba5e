/*
 * Creates CardScannerUseCase.Open for Koin, passing it the CardScannerRepository resolved from the
 * calling scope. Passed parameters are unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.CardScannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardScannerOpenFactory : Function2<Scope, ParametersHolder, CardScannerUseCase.Open> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = CardScannerUseCase.Open(
        scope.get<CardScannerRepository>()
    )
}
