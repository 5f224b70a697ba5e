package com.syvora.sdk.system

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PhotoUpload
import com.syvora.sdk.presentation.PictureViewModel
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Takes a photo, picks a picture from the gallery, or asks which of the two, as its
 * picture_intent_key extra says, and hands the choice on as a PhotoUpload, or null on cancel.
 */
internal class PictureActivity : DialogActivity() {

    private val viewModel: PictureViewModel by viewModel()

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val path = viewModel.cameraImageFilePath
        finishWith(if (taken && path != null) PhotoUpload(Uri.parse(path).lastPathSegment.orEmpty(), path) else null)
    }

    private val pickFromGallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        finishWith(uri?.let { PhotoUpload(it.lastPathSegment.orEmpty(), it.toString()) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity waits for the result it already asked for.
        if (savedInstanceState != null) return
        when (intent.getStringExtra(PICTURE_INTENT_KEY)) {
            PHOTO_MODE -> openCamera()
            GALLERY_MODE -> openGallery()
            DIALOG_MODE -> showChoice()
            else -> finishWith(null)
        }
    }

    private fun showChoice() {
        val options = arrayOf(getString(R.string.option_take_photo), getString(R.string.option_browse_document))
        AlertDialog.Builder(this)
            .setTitle(R.string.upload_document_title)
            .setItems(options) { _, which -> if (which == 0) openCamera() else openGallery() }
            .setOnCancelListener { finishWith(null) }
            .show()
    }

    private fun openCamera() {
        // Without the permission the request is made and the camera opens again once it is
        // granted; the view model answers the page with no file if it is denied.
        if (!viewModel.hasCameraPermission()) {
            viewModel.requestCameraPermission()
            finish()
            return
        }
        val file = File(File(cacheDir, PICTURES_DIR).apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(this, "$packageName$AUTHORITY_SUFFIX", file)
        viewModel.cameraImageFilePath = uri.toString()
        takePhoto.launch(uri)
    }

    private fun openGallery() {
        pickFromGallery.launch(IMAGE_TYPE)
    }

    private fun finishWith(result: PhotoUpload?) {
        Logger.logD(this, "Picture selected - $result")
        viewModel.selectPhotoResult(result)
        finish()
    }

    companion object {
        private const val PICTURE_INTENT_KEY = "picture_intent_key"
        private const val PHOTO_MODE = "photo_mode"
        private const val GALLERY_MODE = "gallery_mode"
        private const val DIALOG_MODE = "dialog_mode"
        private const val PICTURES_DIR = "pictures"
        private const val AUTHORITY_SUFFIX = ".fileprovider"
        private const val IMAGE_TYPE = "image/*"
    }
}
