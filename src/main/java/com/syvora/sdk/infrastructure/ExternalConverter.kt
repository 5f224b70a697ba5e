package com.syvora.sdk.infrastructure

/**
 * Maps a domain value of type D to external type E.
 */
interface ExternalConverter<D, E> {
    fun toExternal(domain: D): E
}
