/*
 * Supplies the LogoutRepository binding by building LogoutRepositoryImpl from apiClient,
 * sessionRepository and configurationRepository, all resolved from the Koin scope. Consumers see
 * it only as LogoutRepository.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.LogoutRepositoryImpl
import com.syvora.sdk.domain.LogoutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutRepositoryProvider : Function2<Scope, ParametersHolder, LogoutRepository> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = LogoutRepositoryImpl(
        apiClient = scope.get(),
        sessionRepository = scope.get(),
        configurationRepository = scope.get(),
    )

}
