/*
 * Exposes device and SDK identifiers from Build and the SDK's BuildConfig, each read fresh on
 * every access, and joins four of them into a user agent string.
 */
package com.syvora.sdk.device

import com.syvora.sdk.BuildConfig
import android.os.Build
import com.syvora.sdk.domain.SdkController

/**
 * The implementation of the [SdkController] interface
 * */
internal class SdkControllerImpl : SdkController {

    override val androidVersion: String get() {
        return Build.VERSION.RELEASE
    }

    override val deviceName: String get() {
        return Build.MODEL
    }

    override val brandName: String get() {
        return Build.BRAND
    }

    override val userAgent: String get() {
        // The arguments fill the pattern's placeholders in order: Android release, model, SDK
        // version, brand.
        return String.format(
            agentPattern,
            androidVersion,
            deviceName,
            sdkVersion,
            brandName
        )
    }

    override val sdkVersion: String get() {
        return BuildConfig.SDK_VERSION
    }

    companion object {
        /**
         * Changing the count or order of the placeholders requires matching changes in
         * userAgent.
         */
        const val agentPattern = "User agent: Android %s, device = %s, sdk = %s, brand = %s"
    }
}
