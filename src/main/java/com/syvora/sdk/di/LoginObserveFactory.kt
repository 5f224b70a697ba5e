/*
 * Builds the login observer for Koin from the session repository, the required-money-mode
 * repository, the remote user configuration updater and the switch-to-money use case. That last
 * dependency ties login to the game money-mode path.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.LoginUseCase
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.domain.SessionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginObserveFactory : (Scope, ParametersHolder) -> LoginUseCase.Observe {

    override fun invoke(scope: Scope, holder: ParametersHolder): LoginUseCase.Observe {
        return LoginUseCase.Observe(
            scope.get<SessionRepository>(),
            scope.get<RequiredMoneyModeRepository>(),
            scope.get<GameUseCase.SwitchToMoney>(),
            scope.get<RemoteUserConfigurationUseCase.Update>(),
        )
    }
}
