// Stand-in for the GeoComply client library's device configuration listener
// (com.geocomply.client, not served here).
package com.geocomply.client

interface GeoComplyClientDeviceConfigListener {
    /**
     * Called when every location provider of the device is off. True means the app deals with it
     * (the request is then canceled); false lets the request go on without a device location.
     */
    fun onLocationServicesDisabled(locationServiceTypes: Set<IGeoComplyClient.LocationServiceType>?): Boolean
}
