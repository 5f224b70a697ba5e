// Stand-in for Google Play services' location request priorities (com.google.android.gms.location,
// play-services-location). The fused client stand-in answers the same way for every priority.
package com.google.android.gms.location

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}
