/*
 * Storage contract for the current game's widget configuration, read once or observed.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.WidgetConfiguration
import kotlinx.coroutines.flow.Flow

interface GameConfigurationRepository {
    fun observe(): Flow<WidgetConfiguration?>
    fun store(input: WidgetConfiguration)
    fun load(): WidgetConfiguration?
    fun clear()
}
