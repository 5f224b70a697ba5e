/*
 * Builds the switch-to-money use case from the game opener, the session check, the widget and game
 * event emitters, and the game configuration and required-money-mode repositories, all taken from
 * the calling scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WidgetEventUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameSwitchToMoneyFactory : (Scope, ParametersHolder) -> GameUseCase.SwitchToMoney {

    override fun invoke(scope: Scope, holder: ParametersHolder): GameUseCase.SwitchToMoney {
        // Resolving GameUseCase.Open here pulls in the whole open and start chain, including both
        // game starters.
        return GameUseCase.SwitchToMoney(
            scope.get<GameUseCase.Open>(),
            scope.get<WidgetEventUseCase.NewEvent>(),
            scope.get<SessionUseCase.HasSession>(),
            scope.get<GameEventUseCase.NewEvent>(),
            scope.get<GameConfigurationRepository>(),
            scope.get<RequiredMoneyModeRepository>(),
        )
    }
}
