package com.syvora.sdk.model

/**
 * Unlike GeoLocationCacheResponse, the country and region fields here are String, not Any?.
 */
data class GeolocationResponse(
    val expirationInSec: Int,
    val externalErrorCode: String,
    val externalErrorMessage: List<String>,
    val externalErrorSummary: List<String>,
    val status: String,
    val verificationCountryID: String,
    val verificationRegionISOCode: String
)
