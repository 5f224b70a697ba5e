/*
 * Contract for keeping a parameterless callback and returning it later, where null means none is
 * held.
 */
package com.syvora.sdk.domain

interface GeoLocationActionRepository {
    fun store(input: () -> Unit)
    fun load(): (() -> Unit)?
}
