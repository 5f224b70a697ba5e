/*
 * Gates file downloads on storage permission. DownloadToDeviceStorage asks
 * CheckWriteRequiresPermission first and passes the request to the controller only when that
 * returns false.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.DownloadRequestData
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus

sealed class FileDownloadUseCase {
    class CheckWriteRequiresPermission(
        private val downloadController: FileDownloadController,
        private val checkPermission: PermissionUseCase.Check
    ) : UseCase<Unit, Boolean> {
        override fun invoke(input: Unit): Boolean {
            // This returns true only when the device requires the permission and the check answers
            // Denied. Any other status counts as no permission needed.
            return downloadController.checkDeviceRequiresWritePermission() && checkPermission.invoke(
                listOf(Permission.WRITE_EXTERNAL_STORAGE)
            ) == PermissionStatus.Denied
        }
    }

    class DownloadToDeviceStorage(
        private val downloadController: FileDownloadController,
        private val savingFileRequiresPermission: CheckWriteRequiresPermission
    ) : UseCase<DownloadRequestData, Unit> {
        override operator fun invoke(input: DownloadRequestData) {
            if (!savingFileRequiresPermission()) {
                downloadController.downloadToDeviceStorage(input)
            } else {
                // Permission is not requested here, so the download is skipped and only logged.
                Logger.logE(this, "Attempt to download file without proper permission check")
            }
        }
    }
}
