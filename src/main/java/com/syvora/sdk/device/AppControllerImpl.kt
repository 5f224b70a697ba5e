/*
 * Reads the app's identity from its Context: the version name comes from the package manager and
 * the application ID is the package name.
 */
package com.syvora.sdk.device

import android.content.Context
import com.syvora.sdk.domain.AppController

class AppControllerImpl(val context: Context) : AppController {
    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    override fun getApplicationID(): String =
        context.packageName
}
