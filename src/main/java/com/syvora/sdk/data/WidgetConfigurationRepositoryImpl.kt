/*
 * Holds the widget configuration in memory; it is null until store() and again after clear(). Each
 * access is logged, and observe() returns the StateFlow itself, so collectors get the current
 * value first and then every change that differs from it.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.WidgetConfigurationRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.WidgetConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class WidgetConfigurationRepositoryImpl : WidgetConfigurationRepository {

    private val values: MutableStateFlow<WidgetConfiguration?> = MutableStateFlow(null)

    override fun store(input: WidgetConfiguration) {
        Logger.logD(this, "Widget configuration stored - $input")
        values.value = input
    }

    override fun load(): WidgetConfiguration? {
        Logger.logD(this, "Widget configuration loaded - ${values.value}")
        return values.value
    }

    override fun observe(): Flow<WidgetConfiguration?> {
        return values
    }

    override fun clear() {
        Logger.logD(this, "Widget configuration was cleared")
        values.value = null
    }
}
