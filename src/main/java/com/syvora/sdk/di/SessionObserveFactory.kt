/*
 * Provides SessionUseCase.Observe built on the SessionRepository resolved from the calling scope;
 * whether that repository instance is shared depends on how Koin registers it.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionObserveFactory :
    (Scope, ParametersHolder) -> SessionUseCase.Observe {

    override fun invoke(scope: Scope, it: ParametersHolder): SessionUseCase.Observe =
        SessionUseCase.Observe(sessionRepository = scope.get<SessionRepository>())
}
