package com.syvora.sdk.di

import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.RealtimeMessagingUseCase
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin provider for SessionUseCase.Store. Resolving it also resolves KeepAliveUseCase.Start,
 * HasSession, RealtimeMessagingUseCase.Subscribe and the session repository, so all of them must
 * be defined.
 */
internal object SessionStoreFactory : (Scope, ParametersHolder) -> SessionUseCase.Store {

    override fun invoke(scope: Scope, it: ParametersHolder): SessionUseCase.Store =
        SessionUseCase.Store(
            sessionRepository = scope.get<SessionRepository>(),
            startKeepAlive = scope.get<KeepAliveUseCase.Start>(),
            subscribeToRealtimeMessaging = scope.get<RealtimeMessagingUseCase.Subscribe>()
        )
}
