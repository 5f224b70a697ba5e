/*
 * Builds the balance Request use case for Koin from the RemoteBalanceRepository in the scope, not
 * the BalanceUpdateRepository that the Clear, Observe and Update use cases take.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUseCase
import com.syvora.sdk.domain.RemoteBalanceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceRequestFactory : Function2<Scope, ParametersHolder, BalanceUseCase.Request> {
    override fun invoke(scope: Scope, it: ParametersHolder): BalanceUseCase.Request {
        return BalanceUseCase.Request(scope.get<RemoteBalanceRepository>())
    }

}
