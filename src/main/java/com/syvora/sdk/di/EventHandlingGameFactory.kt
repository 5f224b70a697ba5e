/*
 * Assembles the game event-handling use case for Koin from eight collaborators resolved in the
 * calling scope: a game-event observer plus the widget, dialog, session, close, money-switch and
 * performance-flow use cases it acts through.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CloseUseCase
import com.syvora.sdk.domain.DialogUseCase
import com.syvora.sdk.domain.EventHandlingUseCase
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WidgetUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventHandlingGameFactory : (Scope, ParametersHolder) -> EventHandlingUseCase.Game {

    override fun invoke(scope: Scope, holder: ParametersHolder): EventHandlingUseCase.Game {
        // Arguments are positional, so their order must match the constructor. Resolving the
        // money-switch use case also builds its open-and-start chain, and Koin throws if any type
        // here has no definition.
        return EventHandlingUseCase.Game(
            scope.get<GameEventUseCase.Observe>(),
            scope.get<WidgetUseCase.Open>(),
            scope.get<DialogUseCase.Open>(),
            scope.get<SessionUseCase.HasSession>(),
            scope.get<SessionUseCase.Clear>(),
            scope.get<CloseUseCase.CloseAll>(),
            scope.get<GameUseCase.SwitchToMoney>(),
            scope.get<GamePerformanceMonitoringUseCase.EndFlow>(),
        )
    }
}
