package com.syvora.sdk.model.events

/**
 * Equality, hashCode and copy cover all three fields, including PlayerBonusID.
 */
data class InstantGameEventData(
    val PlayerBonusID: String,
    val gameId: String,
    val playMode: String
)
