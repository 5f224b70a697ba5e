/*
 * Builds the realtime messaging unsubscribe use case from the RealtimeMessagingController in the
 * Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.domain.RealtimeMessagingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RealtimeMessagingUnsubscribeFactory : Function2<Scope, ParametersHolder, RealtimeMessagingUseCase.Unsubscribe> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RealtimeMessagingUseCase.Unsubscribe {
        // Only the controller is needed here, unlike Subscribe, which takes eight dependencies.
        return RealtimeMessagingUseCase.Unsubscribe(scope.get<RealtimeMessagingController>())
    }
}
