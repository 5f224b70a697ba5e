/*
 * Separates triggering via request() from reading nullable RemoteBrandConfiguration values through
 * observe().
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.RemoteBrandConfiguration

import kotlinx.coroutines.flow.Flow

interface RemoteBrandConfigurationRepository {

    fun observe(): Flow<RemoteBrandConfiguration?>

    fun request()
}
