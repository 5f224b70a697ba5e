/*
 * Separates triggering via request() from reading nullable RemoteUserConfiguration values through
 * observe().
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.RemoteUserConfiguration

import kotlinx.coroutines.flow.Flow

interface RemoteUserConfigurationRepository {

    fun request()

    fun observe(): Flow<RemoteUserConfiguration?>
}
