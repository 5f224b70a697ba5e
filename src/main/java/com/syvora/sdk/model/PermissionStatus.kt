/*
 * Closed outcome type: a permission is either Granted or Denied.
 */
package com.syvora.sdk.model

sealed class PermissionStatus {
    object Granted : PermissionStatus()
    object Denied : PermissionStatus()
}
