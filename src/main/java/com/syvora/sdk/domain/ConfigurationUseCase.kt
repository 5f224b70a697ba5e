/*
 * Validates, stores, reads and observes the SDK configuration through ConfigurationRepository.
 * Store runs Check first and writes to the repository only when Check returns no error, then hands
 * that error back to the caller. Load and Observe pass straight through to the repository.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.NGError.ConfigurationError
import kotlinx.coroutines.flow.Flow

sealed class ConfigurationUseCase {
    class Check : UseCase<Configuration?, ConfigurationError?> {
        /**
         * Rules run in order and only the first failing one is reported, so a null input yields
         * only the empty-configuration error.
         */
        override fun invoke(input: Configuration?): ConfigurationError? = when {
            input == null -> ConfigurationError.WrongConfigurationError("Configuration is empty")
            !isUrl(input.apiServerURL) -> ConfigurationError.WrongConfigurationError("Invalid server URL - ${input.apiServerURL}")
            input.brandID.isBlank() -> ConfigurationError.WrongConfigurationError("Brand ID is empty")
            // Two characters is the minimum for codes, so a one-character currency code such as
            // "E" fails here.
            input.currencyCode.isBlank() || input.currencyCode.length < 2 -> ConfigurationError.WrongConfigurationError("Invalid currency code - ${input.currencyCode}")
            input.languageCode.isBlank() || input.languageCode.length < 2 -> ConfigurationError.WrongConfigurationError("Invalid language code - ${input.languageCode}")
            !isUrl(input.gameServerURL) -> ConfigurationError.WrongConfigurationError("Invalid game URL - ${input.gameServerURL}")
            !isUrl(input.widgetsServerURL) -> ConfigurationError.WrongConfigurationError("Invalid widget URL - ${input.widgetsServerURL}")
            !isUrl(input.spinnerUrl) -> ConfigurationError.WrongConfigurationError("Invalid spinner URL - ${input.spinnerUrl}")
            // The color only needs six or more non-blank characters; its content is not checked
            // further.
            input.spinnerBackgroundColor.isBlank() || input.spinnerBackgroundColor.length < 6 -> ConfigurationError.WrongConfigurationError("Invalid background color - ${input.spinnerBackgroundColor}")
            else -> null
        }

        private fun isUrl(input: String) = input.isNotBlank() && input.length > 7 && input.substring(0, 4).equals("http", true)
    }

    class Store(
        private val repository: ConfigurationRepository,
        private val checkConfiguration: Check,
        private val clearSession: SessionUseCase.Clear
    ) : UseCase<Configuration, ConfigurationError?> {
        override fun invoke(input: Configuration): ConfigurationError? {
            val error = checkConfiguration(input)

            // An invalid configuration leaves the stored one unchanged.
            if (error == null) {
                repository.store(input)
            }
            return error
        }
    }

    class Load(private val repository: ConfigurationRepository) : UseCase<Unit, Configuration?> {
        override fun invoke(input: Unit): Configuration? = repository.load()
    }

    class Observe(private val repository: ConfigurationRepository) : UseCase<Unit, Flow<Configuration?>> {
        override fun invoke(input: Unit): Flow<Configuration?> = repository.observe()
    }
}
