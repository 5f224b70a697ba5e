/*
 * Platform hook that reports write-permission needs and performs downloads.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.DownloadRequestData

interface FileDownloadController {
    fun checkDeviceRequiresWritePermission(): Boolean
    fun downloadToDeviceStorage(data: DownloadRequestData)
}
