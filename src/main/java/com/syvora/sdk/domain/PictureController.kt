/*
 * Declares the picture operations that PictureUseCase forwards to: camera detection, a picker
 * dialog, gallery or camera picking, and an observable photo selection.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PhotoUpload
import kotlinx.coroutines.flow.Flow

interface PictureController {
    fun checkHasCamera(): Boolean
    fun showDialog()
    fun pickFromGallery()
    fun pickFromCamera()
    fun observePhotoSelection(): Flow<PhotoUpload?>
    fun storePhotoSelection(input: PhotoUpload?)
}
