package com.syvora.sdk.model.events

/**
 * WinAmount is a String, so parse it before comparing or adding it up.
 */
data class ClaimEventData(
    val ClaimID: String,
    val WinAmount: String,
    val GameName: String
)
