/*
 * Acts as a Koin definition function that returns a new CardScannerRepositoryImpl, typed as
 * CardScannerRepository, and reads nothing from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.CardScannerRepositoryImpl
import com.syvora.sdk.domain.CardScannerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardScannerRepositoryDefinition : (Scope, ParametersHolder) -> CardScannerRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): CardScannerRepository = CardScannerRepositoryImpl()
}
