/*
 * Handles runtime permissions: checks their status, requests them, and publishes results through
 * update and observe. It also keeps the last requested list, which can be null.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionResult
import com.syvora.sdk.model.PermissionStatus
import kotlinx.coroutines.flow.Flow

interface PermissionController {

    fun getLastRequest(): List<Permission>?

    fun observe(): Flow<PermissionResult>

    fun check(permissions: List<Permission>): PermissionStatus

    fun request(permissions: List<Permission>)

    fun update(result: PermissionResult)
}
