/*
 * Names where a permission request came from, with a default for none.
 */
package com.syvora.sdk.model

enum class PermissionRequestOrigin {
    NOT_SPECIFIED,
    DOCUMENTS_UPLOAD,
}
