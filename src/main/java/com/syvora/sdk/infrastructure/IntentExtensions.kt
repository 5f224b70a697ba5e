/*
 * Reports whether at least one default-category activity resolves this intent; callers must bring
 * it in through the object's scope.
 */
package com.syvora.sdk.infrastructure

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object IntentExtensions {
    fun Intent.isCallable(context: Context): Boolean {
        @Suppress("DEPRECATION")
        val list = context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }
}
