/*
 * Builds the balance Observe use case for Koin, wiring it to the BalanceUpdateRepository resolved
 * from the calling scope; the parameters holder is ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUpdateRepository
import com.syvora.sdk.domain.BalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceObserveFactory : Function2<Scope, ParametersHolder, BalanceUseCase.Observe> {
    override fun invoke(scope: Scope, it: ParametersHolder): BalanceUseCase.Observe {
        return BalanceUseCase.Observe(scope.get<BalanceUpdateRepository>())
    }

}
