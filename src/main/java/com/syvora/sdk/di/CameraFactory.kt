/*
 * Builds PictureUseCase.Camera for Koin from the scope's PictureController and
 * PermissionUseCase.Check; the object's function type matches Koin's definition lambda, so it can
 * be registered directly.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraFactory : (Scope, ParametersHolder) -> PictureUseCase.Camera {

    override fun invoke(scope: Scope, it: ParametersHolder): PictureUseCase.Camera =
        PictureUseCase.Camera(scope.get<PictureController>(), scope.get<PermissionUseCase.Check>())
}
