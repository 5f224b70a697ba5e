/*
 * Declares a single logout operation for implementations to supply.
 */
package com.syvora.sdk.domain

interface LogoutRepository {
    fun logout()
}
