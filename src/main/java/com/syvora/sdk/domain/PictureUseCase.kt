/*
 * Exposes each PictureController operation as its own use case, and most of them forward a single
 * call unchanged. ObserveSelection and StoreSelection read and write the same selection held by
 * the controller, and null is allowed in both directions. Only Camera adds logic: it asks
 * PermissionUseCase.Check about the camera permission first and opens the camera only when the
 * answer is Granted.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.PhotoUpload
import kotlinx.coroutines.flow.Flow

sealed class PictureUseCase {

    class ObserveSelection(private val controller: PictureController) :
        UseCase<Unit, Flow<PhotoUpload?>> {
        override fun invoke(input: Unit): Flow<PhotoUpload?> {
            return controller.observePhotoSelection()
        }
    }

    class StoreSelection(private val controller: PictureController) :
        UseCase<PhotoUpload?, Unit> {
        override fun invoke(input: PhotoUpload?) {
            controller.storePhotoSelection(input)
        }
    }

    class CheckHasCamera(private val controller: PictureController) : UseCase<Unit, Boolean> {
        override fun invoke(input: Unit): Boolean {
            return controller.checkHasCamera()
        }
    }

    class Dialog(private val controller: PictureController) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            // Returning the Unit result of showDialog is the same as returning nothing, because
            // invoke's output type is Unit.
            return controller.showDialog()
        }
    }

    class Gallery(private val controller: PictureController) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            return controller.pickFromGallery()
        }
    }

    class Camera(
        private val controller: PictureController,
        private val permissionCheck: PermissionUseCase.Check
    ) :
        UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            // Any status other than Granted takes the log branch. This method neither opens the
            // camera nor requests the permission, so the permission request has to happen
            // elsewhere beforehand.
            if (permissionCheck(listOf(Permission.CAMERA)) is PermissionStatus.Granted) {
                controller.pickFromCamera()
            } else {
                Logger.logE(this, "Attempting to call camera without permission")
            }
        }
    }

}
