/*
 * Builds CloseAll for Koin from the game and widget NewEvent use cases and the session Clear use
 * case, all resolved from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.CloseUseCase
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloseAllFactory : Function2<Scope, ParametersHolder, CloseUseCase.CloseAll> {
    override fun invoke(scope: Scope, it: ParametersHolder): CloseUseCase.CloseAll {
        // If any of the three has no definition in the scope, Koin throws here and no CloseAll is
        // built.
        return CloseUseCase.CloseAll(
            scope.get<GameEventUseCase.NewEvent>(),
            scope.get<WidgetEventUseCase.NewEvent>(),
            scope.get<SessionUseCase.Clear>()
        )
    }

}
