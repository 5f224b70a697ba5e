/*
 * Returns a new ConfigurationRepositoryImpl on every invoke without resolving anything from the
 * Koin scope, exposed only through the ConfigurationRepository interface.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.ConfigurationRepositoryImpl
import com.syvora.sdk.domain.ConfigurationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationRepositoryFactory : Function2<Scope, ParametersHolder, ConfigurationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigurationRepository = ConfigurationRepositoryImpl()
}
