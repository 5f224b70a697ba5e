/*
 * Builds the widget loading Start use case for Koin around the WidgetLoadingRepository resolved
 * from the scope, the same repository type the Stop use case receives.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetLoadingRepository
import com.syvora.sdk.domain.WidgetLoadingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetLoadingStartFactory : Function2<Scope, ParametersHolder, WidgetLoadingUseCase.Start> {
    override fun invoke(scope: Scope, it: ParametersHolder): WidgetLoadingUseCase.Start {
        return WidgetLoadingUseCase.Start(
            scope.get<WidgetLoadingRepository>()
        )
    }

}
