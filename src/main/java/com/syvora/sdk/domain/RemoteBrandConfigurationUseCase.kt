/*
 * Update sets the monitoring provider from the stored brand configuration. It then collects
 * non-null remote configurations in ApplicationScope and converts each one. UpdateProvider
 * compares the result against the still-stored configuration before it is saved. Finally, Update
 * calls request().
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.model.BrandConfigurationDepot
import com.syvora.sdk.model.RemoteBrandConfiguration

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class RemoteBrandConfigurationUseCase {

    class Update(
        private val configRepository: RemoteBrandConfigurationRepository,
        private val settings: SettingsController,
        private val converter: BrandConfigurationConverter,
        private val updateProvider: UpdateProvider,
        private val repository: RemotePerformanceMonitoringRepository,
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // An empty provider name is passed when no brand configuration is stored yet.
            repository.setProvider(settings.getBrandConfiguration()?.performanceMonitoringConfiguration?.providerName ?: "")
            configRepository
                .observe()
                .filterIsInstance<RemoteBrandConfiguration>()
                .onEach { remoteConfiguration ->
                    val newConfiguration = converter.toDomain(remoteConfiguration)
                    // This must run before setBrandConfiguration, because UpdateProvider compares
                    // against the stored value; after saving, the two would always match and the
                    // provider would never switch.
                    updateProvider(newConfiguration)
                    settings.setBrandConfiguration(newConfiguration)
                }
                .launchIn(ApplicationScope)

            configRepository.request()
        }
    }

    class UpdateProvider(
        private val settings: SettingsController,
        private val repository: RemotePerformanceMonitoringRepository,
    ) : UseCase<BrandConfigurationDepot, Unit> {

        override fun invoke(input: BrandConfigurationDepot) {
            val oldConfiguration = settings.getBrandConfiguration()?.performanceMonitoringConfiguration
            // Any difference in the monitoring configuration, not only the provider name, leads to
            // a setProvider call.
            if (oldConfiguration != input.performanceMonitoringConfiguration) {
                repository.setProvider(input.performanceMonitoringConfiguration.providerName)
            }
        }
    }
}
