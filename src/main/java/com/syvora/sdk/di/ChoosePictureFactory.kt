/*
 * Builds WebViewUseCase.ChoosePicture as a Koin definition. It resolves deviceHasCamera,
 * callDialog and callGallery from the scope by their parameter types and ignores the
 * ParametersHolder.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.WebViewUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChoosePictureFactory : Function2<Scope, ParametersHolder, WebViewUseCase.ChoosePicture> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = WebViewUseCase.ChoosePicture(
        deviceHasCamera = scope.get(),
        callDialog = scope.get(),
        callGallery = scope.get(),
    )

}
