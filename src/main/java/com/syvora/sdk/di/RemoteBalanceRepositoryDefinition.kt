/*
 * Builds a RemoteBalanceRepositoryImpl for Koin from four collaborators resolved from the scope:
 * NgApiClient plus the game event, session and configuration repositories. Any type that is not
 * registered makes resolution throw, and because the arguments are positional, their order must
 * follow the implementation's constructor.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.NgApiClient
import com.syvora.sdk.data.RemoteBalanceRepositoryImpl
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.domain.RemoteBalanceRepository
import com.syvora.sdk.domain.SessionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteBalanceRepositoryDefinition : (Scope, ParametersHolder) -> RemoteBalanceRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): RemoteBalanceRepository = RemoteBalanceRepositoryImpl(
        scope.get<NgApiClient>(),
        scope.get<GameEventRepository>(),
        scope.get<SessionRepository>(),
        scope.get<ConfigurationRepository>()
    )
}
