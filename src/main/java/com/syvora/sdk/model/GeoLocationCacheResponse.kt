/*
 * A plain data holder pairing a status and an expiration in seconds with verification fields and
 * nested provider settings.
 */
package com.syvora.sdk.model

data class GeoLocationCacheResponse(
    val expirationInSec: Int,
    val geoLocationProviderData: GeoLocationProviderData,
    val geoSolutionType: Any?,
    val purchaseSubscriptionsGeoLocationVerificationStatusTypeID: Int,
    val status: String,
    val verificationCountryID: Any?,
    val verificationRegionISOCode: Any?
) {
    /**
     * Every provider field is nullable, and three of them are typed Any?, so they have no fixed
     * type.
     */
    data class GeoLocationProviderData(
        val environmentId: Any?,
        val geoApi: String?,
        val installerKey: Any?,
        val installerUrl: Any?,
        val licenseKey: String?,
        val userAgentLibraryUrl: String?
    )
}
