/*
 * Holds one callback for a geolocation action; each store replaces the earlier one.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.GeoLocationActionRepository

internal class GeoLocationActionRepositoryImpl : GeoLocationActionRepository {

    /**
     * Defaults to a no-op, so load never returns null.
     */
    private var action: () -> Unit = { }

    override fun load(): () -> Unit {
        return action
    }

    override fun store(input: () -> Unit) {
        action = input
    }
}
