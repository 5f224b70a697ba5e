package com.syvora.sdk.domain

/**
 * Cookie removal is the only operation this interface exposes.
 */
internal interface WebViewController {
    fun removeCookies()
}
