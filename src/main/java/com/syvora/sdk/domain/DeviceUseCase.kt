package com.syvora.sdk.domain

sealed class DeviceUseCase {

    class DeviceId(private val controller: SettingsController) : UseCase<Unit, String> {
        /**
         * Returns the controller's device id as is.
         */
        override fun invoke(input: Unit) = controller.deviceId
    }
}
