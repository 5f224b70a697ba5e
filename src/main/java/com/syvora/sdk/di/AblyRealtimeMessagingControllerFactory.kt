/*
 * Builds the realtime messaging controller around the AblyMessageToActionConvertor resolved from
 * the Koin scope; the object's Function2 shape over Scope and ParametersHolder matches a Koin
 * definition lambda.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.AblyRealtimeMessagingControllerImpl
import com.syvora.sdk.domain.AblyMessageToActionConvertor
import com.syvora.sdk.domain.RealtimeMessagingController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AblyRealtimeMessagingControllerFactory :
    Function2<Scope, ParametersHolder, RealtimeMessagingController> {
    /**
     * If no converter definition exists, scope.get throws, so the controller is never built
     * without one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RealtimeMessagingController =
        AblyRealtimeMessagingControllerImpl(
            converter = scope.get<AblyMessageToActionConvertor>(),
        )
}
