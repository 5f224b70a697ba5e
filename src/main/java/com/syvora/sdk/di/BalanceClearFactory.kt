/*
 * Builds the balance Clear use case for Koin by resolving a BalanceUpdateRepository from the given
 * scope and passing it in.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUpdateRepository
import com.syvora.sdk.domain.BalanceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceClearFactory : Function2<Scope, ParametersHolder, BalanceUseCase.Clear> {
    override fun invoke(scope: Scope, it: ParametersHolder): BalanceUseCase.Clear {
        return BalanceUseCase.Clear( scope.get<BalanceUpdateRepository>() )
    }

}
