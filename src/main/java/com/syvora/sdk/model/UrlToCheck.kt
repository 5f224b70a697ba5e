package com.syvora.sdk.model

/**
 * Two instances are equal only when both url and oldApi match.
 */
data class UrlToCheck(
    val url: String,
    val oldApi: Boolean = false // pass new url api
)
