/*
 * Maps the three domain Permission values to Android manifest permission strings and back. The
 * when in toExternal covers every Permission value with no else branch, while toInternal throws
 * UnsupportedOperationException for any other string.
 */
package com.syvora.sdk.device

import android.Manifest.permission
import com.syvora.sdk.model.Permission

/**
 * A bidirectional converter for transformation external string value of permission to domain object [Permission]
 * */
internal class PermissionTransformer : Transformer<Permission, String> {
    override fun toExternal(domain: Permission): String {
        return when(domain) {
            // Foreground location is checked as fine location, so a grant of coarse location alone
            // counts as missing.
            Permission.FOREGROUND_LOCATION -> permission.ACCESS_FINE_LOCATION
            Permission.CAMERA -> permission.CAMERA
            Permission.WRITE_EXTERNAL_STORAGE -> permission.WRITE_EXTERNAL_STORAGE
        }
    }

    override fun toInternal(external: String): Permission {
        return when(external) {
            permission.ACCESS_FINE_LOCATION -> Permission.FOREGROUND_LOCATION
            permission.CAMERA -> Permission.CAMERA
            permission.WRITE_EXTERNAL_STORAGE -> Permission.WRITE_EXTERNAL_STORAGE
            else -> { throw UnsupportedOperationException("Permission not supported") }
        }
    }
}
