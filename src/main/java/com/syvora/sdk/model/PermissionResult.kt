/*
 * Pairs a requested permission with whether it was granted or denied.
 */
package com.syvora.sdk.model

data class PermissionResult(
    val type: Permission,
    val status: PermissionStatus,
)
