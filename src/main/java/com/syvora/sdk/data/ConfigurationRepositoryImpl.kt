/*
 * Holds the most recent Configuration in memory, or null until the first store.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConfigurationRepositoryImpl : ConfigurationRepository {

    private val values = MutableStateFlow<Configuration?>(null)

    override fun store(input: Configuration) {
        values.value = input
    }

    override fun load(): Configuration? {
        return values.value
    }

    override fun observe(): Flow<Configuration?> {
        // Returns the mutable flow behind the Flow type, so collectors first get the current
        // value, including the initial null.
        return values
    }
}
