package com.syvora.sdk.infrastructure

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.syvora.sdk.infrastructure.logger.Logger

fun Context.canHandleIntent(intent: Intent): Boolean {
    // API 33 and above take ResolveInfoFlags; older levels use the deprecated int overload. Both
    // match only activities with the default category, as startActivity does.
    val canHandle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                .isNotEmpty()
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .isNotEmpty()
    }
    if (!canHandle) {
        val action = intent.action
        // Data is cut to 65 characters to keep the log line short.
        val data = intent.dataString?.take(65)
        Logger.logD(this, "Can't handle $action with $data")
    }
    return canHandle
}
