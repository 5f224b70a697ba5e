/*
 * Enumerates two named geolocation sources alongside a NotDefined value.
 */
package com.syvora.sdk.model

enum class GeoLocationType {
    GeoSDK,
    GoogleMapsApi,
    NotDefined
}
