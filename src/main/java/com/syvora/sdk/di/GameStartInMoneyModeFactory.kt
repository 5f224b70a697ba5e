/*
 * Builds the use case that starts a game in money mode. It receives the session check, the
 * geolocation request, the required-money-mode repository, the settings controller, a widget event
 * emitter, the remote user configuration observer and the plain game starter.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.WidgetEventUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameStartInMoneyModeFactory : (Scope, ParametersHolder) -> GameUseCase.StartInMoneyMode {

    override fun invoke(scope: Scope, holder: ParametersHolder): GameUseCase.StartInMoneyMode {
        // GameUseCase.Start is itself resolved through the scope, so its controller and
        // balance-clearing dependencies must also be registered.
        return GameUseCase.StartInMoneyMode(
            scope.get<SessionUseCase.HasSession>(),
            scope.get<GeoLocationUseCase.Request>(),
            scope.get<RequiredMoneyModeRepository>(),
            scope.get<SettingsController>(),
            scope.get<GameUseCase.Start>(),
            scope.get<WidgetEventUseCase.NewEvent>(),
            scope.get<RemoteUserConfigurationUseCase.Observe>(),
        )
    }
}
