/*
 * Constant string keys that name the geolocation count, timeout, IP address and cached status
 * parameters.
 */
package com.syvora.sdk.model

object ParametersKeys {
    const val GEO_COUNT_KEY = "geoCount"
    const val GEO_TIMEOUT_KEY = "geoTimeout"
    const val GEO_IP_ADDRESS_KEY = "geoIP"
    const val GEO_CACHED_STATUS_KEY = "geoStatus"
}
