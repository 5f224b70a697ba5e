/*
 * Provides Koin with PictureUseCase.ObserveSelection over the scope's PictureController, the same
 * controller type the camera, gallery and dialog providers here also resolve.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObserveSelectionFactory :
    (Scope, ParametersHolder) -> PictureUseCase.ObserveSelection {

    override fun invoke(scope: Scope, it: ParametersHolder): PictureUseCase.ObserveSelection =
        PictureUseCase.ObserveSelection(scope.get<PictureController>())
}
