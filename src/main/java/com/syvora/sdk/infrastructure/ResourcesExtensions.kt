/*
 * Converts between density-independent, scaled and physical pixels using the display metrics.
 */
package com.syvora.sdk.infrastructure

import android.content.res.Resources

import kotlin.math.roundToInt

fun Resources.dpToPx(dp: Int): Float {
    return displayMetrics.density * dp
}

fun Resources.spToPx(sp: Int): Float = displayMetrics.scaledDensity * sp

fun Resources.dpToIntPx(dp: Int): Int {
    // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
    return (displayMetrics.density * dp).roundToInt()
}

fun Resources.pxToIntDp(px: Int): Int {
    return (px / displayMetrics.density).roundToInt()
}
