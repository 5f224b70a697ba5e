/*
 * Read-only device and SDK identification strings that SdkUseCase exposes one per class.
 */
package com.syvora.sdk.domain

interface SdkController {

    val brandName: String

    val deviceName: String

    val androidVersion: String

    val sdkVersion: String

    val userAgent: String

}
