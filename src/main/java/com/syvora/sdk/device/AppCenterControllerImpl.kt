/*
 * Starts the App Center SDK for the application, turning on its Analytics and Crashes services
 * together in a single start call whenever startAnalytics is invoked.
 */
package com.syvora.sdk.device

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.syvora.sdk.domain.AppCenterController

class AppCenterControllerImpl(val application: Application) : AppCenterController {

    override fun startAnalytics() {
        AppCenter.start(
            application,
            "null",
            Analytics::class.java,
            Crashes::class.java
        )
    }
}
