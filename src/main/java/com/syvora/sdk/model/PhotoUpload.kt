/*
 * Names an upload file; its local photo path may be null.
 */
package com.syvora.sdk.model

data class PhotoUpload(
    val filename: String,
    val photoPath: String?,
)
