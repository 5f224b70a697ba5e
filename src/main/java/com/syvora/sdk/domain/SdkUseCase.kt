/*
 * Five use cases, each forwarding one SdkController string property through the UseCase invoke
 * signature with Unit input. None caches a value, so each invoke reads the controller again and
 * reflects whatever it reports at that moment. Callers can depend on a single property without
 * taking the whole controller.
 */
package com.syvora.sdk.domain

sealed class SdkUseCase {

    class GetAndroidVersion(private val sdkController: SdkController) : UseCase<Unit, String> {

        override fun invoke(input: Unit): String = sdkController.androidVersion

    }

    class GetBrandName(private val sdkController: SdkController) : UseCase<Unit, String> {

        override fun invoke(input: Unit): String = sdkController.brandName

    }

    class GetDeviceName(private val sdkController: SdkController) : UseCase<Unit, String> {

        override fun invoke(input: Unit): String = sdkController.deviceName

    }

    class GetSdkVersion(private val sdkController: SdkController) : UseCase<Unit, String> {

        override fun invoke(input: Unit): String = sdkController.sdkVersion

    }

    class GetUserAgent(private val sdkController: SdkController) : UseCase<Unit, String> {

        override fun invoke(input: Unit): String = sdkController.userAgent

    }

}
