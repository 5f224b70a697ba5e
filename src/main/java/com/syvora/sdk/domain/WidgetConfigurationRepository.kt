/*
 * Declares storage for one widget configuration with write, read, clear and a Flow of its value,
 * where load and observe may yield null.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.WidgetConfiguration
import kotlinx.coroutines.flow.Flow

interface WidgetConfigurationRepository {
    fun store(input: WidgetConfiguration)
    fun load(): WidgetConfiguration?
    fun clear()
    fun observe(): Flow<WidgetConfiguration?>
}
