/*
 * Holds the current permission request origin in a StateFlow that starts as NOT_SPECIFIED; store
 * replaces it and load reads it synchronously.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.PermissionRequestOriginRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.PermissionRequestOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class PermissionRequestOriginRepositoryImpl : PermissionRequestOriginRepository {

    private val values = MutableStateFlow(PermissionRequestOrigin.NOT_SPECIFIED)

    override fun load(): PermissionRequestOrigin {
        val origin = values.value
        Logger.logD(this, "Load permission request origin - $origin")
        return origin
    }

    /**
     * Collectors get the current origin at once and then each change; storing the same origin
     * again emits nothing.
     */
    override fun observe(): Flow<PermissionRequestOrigin> {
        return values
    }

    override fun store(input: PermissionRequestOrigin) {
        Logger.logD(this, "Set permission request origin to - $input")
        values.value = input
    }
}
