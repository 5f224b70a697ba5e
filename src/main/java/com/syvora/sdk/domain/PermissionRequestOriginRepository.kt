/*
 * Holds a PermissionRequestOrigin that can be read once with load or followed as a Flow.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PermissionRequestOrigin
import kotlinx.coroutines.flow.Flow

interface PermissionRequestOriginRepository {

    fun observe(): Flow<PermissionRequestOrigin>

    fun load(): PermissionRequestOrigin

    fun store(input: PermissionRequestOrigin)
}
