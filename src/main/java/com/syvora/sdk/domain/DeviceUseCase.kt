package com.syvora.sdk.domain

internal sealed class DeviceUseCase {

    class DeviceId(private val controller: SettingsController) : UseCase<Unit, String?> {
        /**
         * Returns the controller's device id as is, which may be null.
         */
        override fun invoke(input: Unit) = controller.deviceId
    }
}
