// Stand-in for the GeoComply client library's result listener (com.geocomply.client, not served
// here). GeoComplyClient calls it on its worker thread.
package com.geocomply.client

interface GeoComplyClientListener {
    fun onGeolocationAvailable(result: String?)

    fun onGeolocationFailed(error: Error?, errorCodeString: String?)
}
