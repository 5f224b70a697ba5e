/*
 * Holds a replay event payload: a game id, a standalone flag and the game's serial number.
 */
package com.syvora.sdk.model.events

data class ReplayEventData(
    val gameId: String,
    val standalone: Boolean,
    val gameSerialNumber: String
)
