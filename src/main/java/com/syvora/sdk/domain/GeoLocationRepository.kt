package com.syvora.sdk.domain

/**
 * checkCache runs after permission is granted, and requestDataProcessing receives the raw SDK
 * response data.
 */
interface GeoLocationRepository {

    fun requestDataProcessing(data: String): Unit

    fun checkCache(): Unit
}
