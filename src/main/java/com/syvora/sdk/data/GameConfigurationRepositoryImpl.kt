/*
 * Holds the game's current widget configuration in a state flow, null when none is set. store,
 * load and clear each log what they do, and observe hands the flow to collectors.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.WidgetConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class GameConfigurationRepositoryImpl : GameConfigurationRepository {

    private val values = MutableStateFlow<WidgetConfiguration?>(null)

    override fun store(input: WidgetConfiguration) {
        Logger.logD(this, "Game configuration stored - $input")
        values.value = input
    }

    /**
     * Logs the value it reads, which is null before any store or after clear.
     */
    override fun load(): WidgetConfiguration? {
        return values.value
            .also {
                Logger.logD(this, "Game configuration loaded - $it")
            }
    }

    override fun observe(): Flow<WidgetConfiguration?> {
        // Returned as its mutable type behind the Flow interface; a new collector first receives
        // the current value.
        return values
    }

    override fun clear() {
        Logger.logD(this, "Game configuration was cleared")
        values.value = null
    }
}
