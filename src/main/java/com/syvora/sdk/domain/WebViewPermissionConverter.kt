/*
 * Maps between web view permission resource strings and the SDK's Permission values; camera
 * capture is the only pair handled in either direction.
 */
package com.syvora.sdk.domain

import android.webkit.PermissionRequest
import com.syvora.sdk.infrastructure.Converter
import com.syvora.sdk.model.Permission

class WebViewPermissionConverter: Converter<List<Permission>, Array<String>> {

    override fun toDomain(external: Array<String>): List<Permission> {
        val list = mutableListOf<Permission>()
        external.forEach {
            when(it) {
                // Every other resource string is dropped, so an unknown request yields an empty
                // list, while repeated entries are kept.
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> list.add(Permission.CAMERA)
            }
        }
        return list.toList()
    }

    override fun toExternal(domain: List<Permission>): Array<String> {
        val list = mutableListOf<String>()
        domain.forEach {
            when(it) {
                // Permissions with no matching web view resource are skipped.
                Permission.CAMERA -> list.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                else -> Unit
            }
        }
        return list.toTypedArray()
    }
}
