// Stand-in for the GeoComply client library's IP change listener (com.geocomply.client, not served
// here). GeoComplyClient calls it on its worker thread.
package com.geocomply.client

interface GeoComplyClientIpChangeListener {
    fun onMyIpSuccess(newIp: String?)

    fun onMyIpFailure(errorCode: Int, errorMessage: String, timestamp: Long)
}
