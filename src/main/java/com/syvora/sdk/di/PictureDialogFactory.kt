/*
 * Creates PictureUseCase.Dialog for Koin around the PictureController taken from the requesting
 * scope; Koin throws if that controller has no definition.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PictureDialogFactory : (Scope, ParametersHolder) -> PictureUseCase.Dialog {

    override fun invoke(scope: Scope, it: ParametersHolder): PictureUseCase.Dialog =
        PictureUseCase.Dialog(scope.get<PictureController>())
}
