/*
 * Builds the widget loading Stop use case for Koin, passing it the WidgetLoadingRepository
 * resolved from the scope, as WidgetLoadingStartFactory does for Start.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WidgetLoadingRepository
import com.syvora.sdk.domain.WidgetLoadingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetLoadingStopFactory : Function2<Scope, ParametersHolder, WidgetLoadingUseCase.Stop> {
    override fun invoke(scope: Scope, it: ParametersHolder): WidgetLoadingUseCase.Stop {
        return WidgetLoadingUseCase.Stop(
            scope.get<WidgetLoadingRepository>()
        )
    }

}
