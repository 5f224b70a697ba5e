package com.syvora.sdk.device

import android.os.Build
import com.syvora.sdk.domain.SdkController

/**
 * The implementation of the [SdkController] interface
 * */
internal class SdkControllerImpl : SdkController {

    override fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    override fun getDeviceName(): String {
        return Build.MODEL
    }

    override fun getBrandName(): String {
        return Build.BRAND
    }

    override fun getUserAgent(): String {
        // Argument order must match the four %s in agentPattern: Android release, model, SDK
        // version, brand.
        return String.format(
            agentPattern,
            getAndroidVersion(),
            getDeviceName(),
            getSdkVersion(),
            getBrandName()
        )
    }

    override fun getSdkVersion(): String {
        return "2.2.19"
    }

    companion object {
        /**
         * Changing the count or order of the placeholders requires matching changes in
         * getUserAgent.
         */
        const val agentPattern = "User agent: Android %s, device = %s, sdk = %s, brand = %s"
    }
}
