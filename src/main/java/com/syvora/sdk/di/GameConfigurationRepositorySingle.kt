/*
 * Supplies a Koin definition that creates the GameConfigurationRepository, backed by
 * GameConfigurationRepositoryImpl.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GameConfigurationRepositoryImpl
import com.syvora.sdk.domain.GameConfigurationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameConfigurationRepositorySingle : Function2<Scope, ParametersHolder, GameConfigurationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GameConfigurationRepository {
        // Nothing is read from the scope or the parameters, and each invoke builds a new
        // implementation with no arguments.
        return GameConfigurationRepositoryImpl()
    }
}
