/*
 * Creates SessionUseCase.HasSession from the scope's SessionRepository; KeepAliveStartFactory
 * requests this type, so building Start needs a HasSession definition such as this one.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionHasSessionFactory :
    (Scope, ParametersHolder) -> SessionUseCase.HasSession {

    override fun invoke(scope: Scope, it: ParametersHolder): SessionUseCase.HasSession =
        SessionUseCase.HasSession(scope.get<SessionRepository>())
}
