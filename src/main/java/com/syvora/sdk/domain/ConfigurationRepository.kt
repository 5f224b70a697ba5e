/*
 * Holds a nullable Configuration that can be read once, replaced, or observed as a flow.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Configuration
import kotlinx.coroutines.flow.Flow

interface ConfigurationRepository {
    fun load(): Configuration?

    fun store(input: Configuration)

    fun observe(): Flow<Configuration?>
}
