package com.syvora.sdk.model

/**
 * A file download a page asked for, with the values the WebView's download listener gives.
 */
data class DownloadRequestData(
    val url: String,
    val userAgent: String,
    val contentDisposition: String,
    val mimetype: String
)
