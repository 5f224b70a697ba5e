/*
 * Koin factory that builds the orientation lookup use case around the screen controller resolved
 * from the calling scope, creating a new use case on each call.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.ScreenController
import com.syvora.sdk.domain.ScreenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenGetOrientationFactory : (Scope, ParametersHolder) -> ScreenUseCase.GetOrientation {

    override fun invoke(scope: Scope, holder: ParametersHolder): ScreenUseCase.GetOrientation {
        return ScreenUseCase.GetOrientation(
            scope.get<ScreenController>(),
        )
    }
}
