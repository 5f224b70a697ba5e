/*
 * Holds an instant-game event payload; Gson reads the JSON key PlayerBonusID into playerBonusID,
 * while gameId and playMode keep their own names.
 */
package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

data class InstantGameEventData(
    @SerializedName("PlayerBonusID") val playerBonusID: String,
    val gameId: String,
    val playMode: String
)
