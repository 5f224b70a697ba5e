/*
 * Carries a claim event that Gson decodes from the ClaimID, WinAmount and GameName keys, keeping
 * the amount as text.
 */
package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

data class ClaimEventData(
    @SerializedName("ClaimID") val claimID: String,
    @SerializedName("WinAmount") val winAmount: String,
    @SerializedName("GameName") val gameName: String
)
