/*
 * Hands a web download to the Android DownloadManager. The request carries the WebView cookies for
 * the URL and the caller's user agent. It takes a file name guessed from the URL, content
 * disposition and MIME type, and saves into the public Downloads folder with a completion
 * notification.
 */
package com.syvora.sdk.device

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.syvora.sdk.domain.FileDownloadController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.DownloadRequestData

class FileDownloadControllerImpl(private val context: Context) :
    FileDownloadController {
    /**
     * Always false, so callers ask for no storage permission before downloading.
     */
    override fun checkDeviceRequiresWritePermission(): Boolean {
        return false
    }

    override fun downloadToDeviceStorage(data: DownloadRequestData) {
        // The Request constructor throws for URLs it cannot take, such as a non-HTTP scheme; the
        // error is logged and no download starts.
        val downloadManagerRequest = try {
            DownloadManager.Request(Uri.parse(data.url))
        } catch (ex: RuntimeException) {
            Logger.logE(this, ex, "File downloading error")
            return
        }
        // May be null when the site has set no cookies
        val cookie: String? = CookieManager.getInstance().getCookie(data.url)
        val filename: String = URLUtil.guessFileName(data.url, data.contentDisposition, data.mimetype)

        downloadManagerRequest.addRequestHeader("cookie", cookie)
        downloadManagerRequest.addRequestHeader("User-Agent", data.userAgent)
        downloadManagerRequest.setDescription("Downloading File...")
        downloadManagerRequest.setMimeType(data.mimetype)
        downloadManagerRequest.setTitle(
            URLUtil.guessFileName(
                data.url,
                data.contentDisposition,
                data.mimetype
            )
        )
        downloadManagerRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadManagerRequest.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            filename
        )
        // When the system service is unavailable, nothing is enqueued or logged.
        ContextCompat.getSystemService(context, DownloadManager::class.java)?.let {
            it.enqueue(downloadManagerRequest)
            Logger.logD(this, "Start file downloading - $filename")
        }
    }
}
