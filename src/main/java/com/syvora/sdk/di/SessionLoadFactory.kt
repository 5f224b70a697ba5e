/*
 * Supplies SessionUseCase.Load to Koin, passing the scope's SessionRepository by name; the
 * Observe, HasSession and Clear providers here resolve that same repository type.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionLoadFactory : (Scope, ParametersHolder) -> SessionUseCase.Load {

    override fun invoke(scope: Scope, it: ParametersHolder): SessionUseCase.Load =
        SessionUseCase.Load(sessionRepository = scope.get<SessionRepository>())
}
