/*
 * Builds the balance Update use case for Koin; each call constructs a fresh instance around the
 * BalanceUpdateRepository resolved from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUpdateRepository
import com.syvora.sdk.domain.BalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceUpdateFactory : Function2<Scope, ParametersHolder, BalanceUseCase.Update> {
    override fun invoke(scope: Scope, it: ParametersHolder): BalanceUseCase.Update {
        return BalanceUseCase.Update(scope.get<BalanceUpdateRepository>())
    }

}
