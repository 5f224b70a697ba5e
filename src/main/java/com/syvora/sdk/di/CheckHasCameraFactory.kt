/*
 * Supplies Koin with a PictureUseCase.CheckHasCamera built on the PictureController resolved from
 * the same scope; resolution fails if no PictureController definition exists.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckHasCameraFactory :
    (Scope, ParametersHolder) -> PictureUseCase.CheckHasCamera {

    override fun invoke(scope: Scope, it: ParametersHolder): PictureUseCase.CheckHasCamera =
        PictureUseCase.CheckHasCamera(scope.get<PictureController>())
}
