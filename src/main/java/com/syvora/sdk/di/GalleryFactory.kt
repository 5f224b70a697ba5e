/*
 * Supplies Koin with a PictureUseCase.Gallery built on the PictureController resolved from the
 * calling scope, so that controller must be registered there.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GalleryFactory : (Scope, ParametersHolder) -> PictureUseCase.Gallery {

    override fun invoke(scope: Scope, it: ParametersHolder): PictureUseCase.Gallery =
        PictureUseCase.Gallery(scope.get<PictureController>())
}
