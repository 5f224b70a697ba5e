/*
 * Builds the remote user configuration repository; besides the brand factory's three dependencies
 * it resolves a SessionRepository, so it can only be created once a session repository definition
 * exists.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.NgApiClient
import com.syvora.sdk.data.RemoteUserConfigurationRepositoryImpl
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.SessionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteUserConfigurationRepositoryFactory :
    Function2<Scope, ParametersHolder, RemoteUserConfigurationRepositoryImpl> {
    /**
     * Lookups run in argument order: Android context, NgApiClient, SessionRepository, then
     * ConfigurationRepository; the first missing one throws and stops construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteUserConfigurationRepositoryImpl =
        RemoteUserConfigurationRepositoryImpl(
            context = scope.androidContext(),
            apiClient = scope.get<NgApiClient>(),
            sessionRepository = scope.get<SessionRepository>(),
            configurationRepository = scope.get<ConfigurationRepository>()
        )
}
