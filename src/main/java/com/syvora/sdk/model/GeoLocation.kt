/*
 * Models each step or outcome of a geolocation request as one value of a sealed hierarchy: objects
 * for progress, data classes wrapping a payload, and an Error branch for failures. Because the
 * hierarchy is sealed, a when over GeoLocation can be exhaustive without an else branch.
 */
package com.syvora.sdk.model

sealed interface GeoLocation {

    object Idle : GeoLocation

    object Started : GeoLocation

    object PermissionGranted : GeoLocation

    object MessageShown : GeoLocation

    /**
     * These results wrap a payload, and their equality follows the wrapped value's equals.
     */
    data class Cached(val data: GeoLocationCacheResponse) : GeoLocation

    data class ServerResponse(val data: GeolocationResponse) : GeoLocation

    data class SdkResponse(val data: String) : GeoLocation

    /**
     * Each subclass passes its own message and code up to msg and errCode, so code handling any
     * Error can read both without matching the concrete type.
     */
    sealed class Error(
        val msg: String,
        val errCode: Int
    ) : GeoLocation

    data class NoPermissionError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class PermissionDeniedError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class ClientError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class NetworkError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class InProgressError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class GooglePlayError(
        val message: String,
        val code: Int
    ) : Error(message, code)

    data class UnexpectedError(
        val message: String,
        val code: Int
    ) : Error(message, code)

}
