/*
 * Supports picture selection: it stores the chosen upload, checks camera permission and starts a
 * camera permission request tagged with where it came from.
 */
package com.syvora.sdk.presentation

import androidx.lifecycle.ViewModel
import com.syvora.sdk.domain.PermissionRequestOriginUseCase
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.PictureUseCase
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionRequestOrigin
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.PhotoUpload

class PictureViewModel(
    private val selectResult: PictureUseCase.StoreSelection,
    private val permissionCheck: PermissionUseCase.Check,
    private val requestPermission: PermissionUseCase.Request,
    private val updatePermissionRequestOrigin: PermissionRequestOriginUseCase.Update
) : ViewModel() {

    /**
     * Path for a camera image file, set and read by callers in the same module. It starts as null.
     */
    internal var cameraImageFilePath: String? = null

    fun selectPhotoResult(result: PhotoUpload?) {
        selectResult(result)
    }

    fun hasCameraPermission(): Boolean {
        // Only a Granted status counts. Any other PermissionStatus returns false.
        return permissionCheck(listOf(Permission.CAMERA)) is PermissionStatus.Granted
    }

    fun requestCameraPermission() {
        // The origin is updated first, so it is already recorded when the camera request is
        // issued.
        updatePermissionRequestOrigin(PermissionRequestOrigin.DOCUMENTS_UPLOAD)
        requestPermission(listOf(Permission.CAMERA))
    }
}
