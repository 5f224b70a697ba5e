/*
 * Builds the remote brand configuration repository from the Android context, the NgApiClient and
 * the ConfigurationRepository resolved through Koin, returning the concrete class.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.NgApiClient
import com.syvora.sdk.data.RemoteBrandConfigurationRepositoryImpl
import com.syvora.sdk.domain.ConfigurationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteBrandConfigurationRepositoryFactory :
    Function2<Scope, ParametersHolder, RemoteBrandConfigurationRepositoryImpl> {
    /**
     * androidContext() reads the context given to Koin at startup rather than a Context
     * definition, and throws if none was registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteBrandConfigurationRepositoryImpl =
        RemoteBrandConfigurationRepositoryImpl(
            context = scope.androidContext(),
            apiClient = scope.get<NgApiClient>(),
            configurationRepository = scope.get<ConfigurationRepository>()
        )
}
