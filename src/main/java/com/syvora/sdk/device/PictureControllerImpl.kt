/*
 * Starts PictureActivity in camera, gallery or dialog mode and relays the selection back through a
 * shared flow. The three pick methods build the same new-task intent and differ only in the value
 * of the "picture_intent_key" extra. storePhotoSelection publishes whatever it receives, including
 * null, to collectors of observePhotoSelection. There is no replay, so a selection stored while
 * nobody collects is lost.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PhotoUpload
import com.syvora.sdk.system.PictureActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * [PictureController] interface implementation
 *
 * Stores photo selection, requests camera, gallery and dialog pick mode
 * */
internal class PictureControllerImpl(
    val context: Context
) : PictureController {

    /**
     * Stores input from [PictureActivity]
     * */
    private val values: MutableSharedFlow<PhotoUpload?> = MutableSharedFlow(
        extraBufferCapacity = 1, // if consumer is busy, event is dropped
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun checkHasCamera(): Boolean {
        // True when the device reports any camera, whether it faces front or back or is external.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    override fun pickFromCamera() {
        val intent = Intent(context, PictureActivity::class.java).apply {
            putExtra("picture_intent_key", "photo_mode")
            // Starting an activity from a context that is not an Activity requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun pickFromGallery() {
        val intent = Intent(context, PictureActivity::class.java).apply {
            putExtra("picture_intent_key", "gallery_mode")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun showDialog() {
        val intent = Intent(context, PictureActivity::class.java).apply {
            putExtra("picture_intent_key", "dialog_mode")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun observePhotoSelection(): Flow<PhotoUpload?> {
        return values
    }

    override fun storePhotoSelection(input: PhotoUpload?) {
        Logger.logD(this, "Store photo selection - $input")
        // Null is emitted as a value of its own, so collectors must treat it as a distinct
        // outcome; with a busy collector, only the newest selection is kept.
        values.tryEmit(input)
    }
}
