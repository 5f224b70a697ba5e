// Stand-in for Google Play services' fused location provider client (com.google.android.gms.location,
// play-services-location), which needs the Google Play services app on the device. It answers from
// the device's LocationManager: the newest last known location of the enabled providers, or null
// when there is none. Tasks are the real play-services-tasks ones.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FusedLocationProviderClient internal constructor(private val context: Context) {

    /** Answers at once, unless [cancellationToken] was cancelled first; that cancels the task. */
    @SuppressLint("MissingPermission")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken): Task<Location?> {
        val source = TaskCompletionSource<Location?>(cancellationToken)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val newest = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        source.trySetResult(newest)
        return source.task
    }
}
