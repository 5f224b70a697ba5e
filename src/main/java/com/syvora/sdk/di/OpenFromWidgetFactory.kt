/*
 * Builds OpenFromWidget for Koin by composing the game Open use case with the widget NewEvent use
 * case, both resolved from the scope; parameters are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OpenFromWidgetFactory : Function2<Scope, ParametersHolder, GameUseCase.OpenFromWidget> {
    override fun invoke(scope: Scope, it: ParametersHolder): GameUseCase.OpenFromWidget {
        return GameUseCase.OpenFromWidget(
            scope.get<GameUseCase.Open>(),
            scope.get<WidgetEventUseCase.NewEvent>(),
        )
    }

}
