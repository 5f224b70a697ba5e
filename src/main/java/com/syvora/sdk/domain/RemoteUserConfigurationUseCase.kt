/*
 * Wraps the remote user configuration repository in three use cases: Observe exposes its emissions
 * converted to domain form, Update only asks the repository to request again, and ObserveChanges
 * keeps the settings copy in step with the remote one. Observe and ObserveChanges both read
 * observe() and drop null values before converting.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.UserConfigurationDepot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

sealed class RemoteUserConfigurationUseCase {

    class Observe(
        private val converter: UserConfigurationConverter,
        private val userConfigRepository: RemoteUserConfigurationRepository
    ) : UseCase<Unit, Flow<UserConfigurationDepot>> {

        override fun invoke(input: Unit): Flow<UserConfigurationDepot> {
            // Null emissions are skipped, so collectors see nothing until the repository emits a
            // configuration.
            return userConfigRepository.observe()
                .filterNotNull()
                .map(converter::toDomain)
        }

    }

    class Update(private val userConfigRepository: RemoteUserConfigurationRepository) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            Logger.logD(this, "Request remote user configuration")
            userConfigRepository.request()
        }

    }

    class ObserveChanges(
        private val settings: SettingsController,
        private val converter: UserConfigurationConverter,
        private val userConfigRepository: RemoteUserConfigurationRepository,
        private val subscribeToRealtimeMessaging: RealtimeMessagingUseCase.Subscribe,
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // Each invoke launches a separate collector in ApplicationScope and returns nothing to
            // cancel it, so calling it twice runs two collectors.
            userConfigRepository.observe()
                .filterNotNull()
                .onEach { configuration ->
                    val userConfig = settings.userConfiguration
                    val remoteUserConfig = converter.toDomain(configuration)
                    // Settings are written and the realtime subscription renewed only when the
                    // converted value differs; while settings hold no configuration, null differs
                    // from any value, so the first emission always writes.
                    if (userConfig != remoteUserConfig) {
                        settings.userConfiguration = remoteUserConfig
                        subscribeToRealtimeMessaging()
                    }
                }
                .launchIn(ApplicationScope)
        }

    }

}
