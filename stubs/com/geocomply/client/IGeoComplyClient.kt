// Stand-in for the GeoComply client library's client interface (com.geocomply.client, not served
// here): the calls GeoComplyControllerImpl makes, and the location service types.
package com.geocomply.client

interface IGeoComplyClient {

    enum class LocationServiceType { GPS, NETWORK }

    fun setEventListener(listener: GeoComplyClientListener?)

    fun setDeviceConfigEventListener(listener: GeoComplyClientDeviceConfigListener?)

    fun setStopUpdatingListener(listener: GeoComplyClientStopUpdatingListener?)

    fun setLicense(license: String?)

    fun setUserId(userId: String?)

    fun setGeolocationReason(reason: String?)

    fun getCustomFields(): MutableMap<String, String>

    fun requestGeolocation()

    fun startMyIpService(listener: GeoComplyClientIpChangeListener)

    fun stopMyIpService()

    fun ackMyIpSuccess()
}
