/*
 * Builds the use case that watches remote user configuration changes, combining the
 * SettingsController, a UserConfigurationConverter, the remote repository and the realtime
 * messaging Subscribe use case.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.RealtimeMessagingUseCase
import com.syvora.sdk.domain.RemoteUserConfigurationRepository
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.UserConfigurationConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteUserConfigurationObserveChangesFactory : Function2<Scope, ParametersHolder, RemoteUserConfigurationUseCase.ObserveChanges> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteUserConfigurationUseCase.ObserveChanges {
        // Resolving Subscribe here pulls in its own eight dependencies through
        // RealtimeMessagingSubscribeSingle, so a failure in any of them surfaces at this lookup.
        return RemoteUserConfigurationUseCase.ObserveChanges(
            scope.get<SettingsController>(),
            scope.get<UserConfigurationConverter>(),
            scope.get<RemoteUserConfigurationRepository>(),
            scope.get<RealtimeMessagingUseCase.Subscribe>()
        )
    }
}
