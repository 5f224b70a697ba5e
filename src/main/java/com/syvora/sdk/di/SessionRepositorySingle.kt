/*
 * Creates a SessionRepositoryImpl with no injected dependencies. Each call returns a new object,
 * so whether one instance is shared depends on how Koin registers this function.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.SessionRepositoryImpl
import com.syvora.sdk.domain.SessionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionRepositorySingle : (Scope, ParametersHolder) -> SessionRepository {

    override fun invoke(scope: Scope, holder: ParametersHolder): SessionRepository {
        return SessionRepositoryImpl()
    }
}
