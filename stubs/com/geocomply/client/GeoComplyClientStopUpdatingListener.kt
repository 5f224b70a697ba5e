// Stand-in for the GeoComply client library's stop-updating listener (com.geocomply.client, not
// served here). GeoComplyClient calls it when its IP service stops.
package com.geocomply.client

interface GeoComplyClientStopUpdatingListener {
    fun onStopUpdating(error: Error?, message: String?)
}
