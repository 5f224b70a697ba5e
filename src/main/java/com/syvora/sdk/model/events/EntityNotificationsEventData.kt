/*
 * Wraps a list of entries, each with an entity type ID and an event count; with no
 * @SerializedName, Gson matches JSON keys to property names exactly, case included.
 */
package com.syvora.sdk.model.events

data class EntityNotificationsEventData (
    val response: List<Response>,
) {
    data class Response (
        val AccountEntityTypeID: Int,
        val EventsCount: Int,
        val LastAccessDateTime: String,
        val Reasons: List<Any?>
    )
}
