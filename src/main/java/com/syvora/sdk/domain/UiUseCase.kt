/*
 * Groups the UI use cases that read the stored text message and decide whether to show a message
 * or a location prompt. ShowMessage stores the message in the repository before asking the
 * controller to show it, so GetMessage can later read back the same message.
 * ShowGeolocationErrorMessage builds a localized error text and routes it through ShowMessage,
 * which acts only when a configuration exists and its showUi flag is true.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.R
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.GeoLocation
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.Text
import com.syvora.sdk.model.TextMessage
import com.syvora.sdk.presentation.BrandNameMapper

sealed class UiUseCase {

    class GetMessage(
        private val messageRepository: TextMessageRepository
    ) : UseCase<Unit, TextMessage?> {
        /**
         * Passes the repository's nullable result through unchanged.
         */
        override fun invoke(input: Unit): TextMessage? = messageRepository.load()
    }

    class ShowLocationNotification(
        private val messageController: MessageController,
        private val checkPermission: PermissionUseCase.Check,
        private val repository: GeoLocationStateRepository
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit): Unit {
            val permissions = listOf(Permission.FOREGROUND_LOCATION)

            // Only a Granted foreground-location status records MessageShown; every other status
            // shows the location notification instead.
            when (checkPermission(permissions)) {
                is PermissionStatus.Granted -> repository.store(GeoLocation.MessageShown)
                else -> messageController.showLocationNotification()
            }
        }
    }

    class ShowMessage(
        private val messageController: MessageController,
        private val messageRepository: TextMessageRepository,
        private val loadConfiguration: ConfigurationUseCase.Load
    ) : UseCase<TextMessage, Unit> {
        override fun invoke(input: TextMessage): Unit {
            val configuration: Configuration? = loadConfiguration()

            // A null configuration is treated like showUi being false, so nothing is stored or
            // shown.
            if (configuration != null && configuration.showUi) {
                // Storing comes before showing, so the message is already in the repository when
                // showMessage is called.
                messageRepository.store(input)
                messageController.showMessage()
            }
        }
    }

    class ShowGeolocationErrorMessage(
        private val showMessage: ShowMessage,
        private val loadConfiguration: ConfigurationUseCase.Load
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit): Unit {
            val configuration: Configuration? = loadConfiguration()

            // Nothing is shown if the configuration, its brandID or the mapped state name is null.
            configuration?.brandID?.let { brandId ->
                val brandName = BrandNameMapper.toStateName(brandId)

                brandName?.let {
                    showMessage(
                        TextMessage(
                            title = Text(R.string.geolocation_error_title),
                            message = Text(
                                R.string.geolocation_error_message,
                                it,
                                it
                            )
                        )
                    )
                }
            }
        }
    }
}
