// Stand-in for Google Play services' location entry point (com.google.android.gms.location,
// play-services-location), whose fused provider needs the Google Play services app on the device.
// It hands out the fused location client stand-in.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
