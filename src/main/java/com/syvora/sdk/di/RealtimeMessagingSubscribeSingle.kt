/*
 * Builds the realtime messaging subscribe use case by resolving its eight dependencies from the
 * Koin scope, covering session clearing and loading, message display, configuration loading,
 * settings, JavaScript injection and widget events. Parameters are ignored.
 * RemoteUserConfigurationObserveChangesFactory resolves this type in turn, so it must be
 * resolvable before that use case is built.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.domain.RealtimeMessagingUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.UiUseCase
import com.syvora.sdk.domain.WidgetEventRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RealtimeMessagingSubscribeSingle : Function2<Scope, ParametersHolder, RealtimeMessagingUseCase.Subscribe> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RealtimeMessagingUseCase.Subscribe {
        // SessionUseCase.Clear and SessionUseCase.Load are separate types, so the lookups cannot
        // be mixed up, but the argument order must still match the constructor.
        return RealtimeMessagingUseCase.Subscribe(
            scope.get<RealtimeMessagingController>(),
            scope.get<SessionUseCase.Clear>(),
            scope.get<UiUseCase.ShowMessage>(),
            scope.get<SessionUseCase.Load>(),
            scope.get<ConfigurationUseCase.Load>(),
            scope.get<SettingsController>(),
            scope.get<InjectJsUseCase.Inject>(),
            scope.get<WidgetEventRepository>()
        )
    }
}
