/*
 * Holds the server time as a raw, unparsed string.
 */
package com.syvora.sdk.model.events

data class TimeEventData(
    val serverTime: String
)
