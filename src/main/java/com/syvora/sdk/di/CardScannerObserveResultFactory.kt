/*
 * Creates CardScannerUseCase.ObserveResult for Koin from two scope lookups, the
 * CardScannerRepository and InjectJsUseCase.Inject. Both must be defined wherever this factory is
 * resolved.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.CardScannerUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardScannerObserveResultFactory : Function2<Scope, ParametersHolder, CardScannerUseCase.ObserveResult> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = CardScannerUseCase.ObserveResult(
        scope.get<CardScannerRepository>(),
        scope.get<InjectJsUseCase.Inject>()
    )
}
