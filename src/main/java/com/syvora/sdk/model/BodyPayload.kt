/*
 * Sealed family of request body shapes, so a `when` over BodyPayload can cover every variant:
 * geolocation, player id, log batch and raw coordinates.
 */
package com.syvora.sdk.model

import com.google.gson.JsonArray

sealed class BodyPayload {
    /**
     * Only providerData must be supplied; the other three fields fall back to fixed defaults.
     */
    data class GeoLocationBody(
        val providerCode: Int = 0,
        val providerData: String,
        val providerMessage: String = "string",
        val recurOnHoldPurchaseSubscriptions: Boolean = true
    ) : BodyPayload()

    data class PlayerInfoBody(
        var playerId: String
    ) : BodyPayload()

    data class LogsBody(
        var machineId: String,
        var appVersion: String,
        var deviceId: String,
        var clientMessages: JsonArray
    ) : BodyPayload()

    data class NativeProviderData(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float
    ) : BodyPayload()
}
