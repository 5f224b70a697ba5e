/*
 * Declares a one-way conversion from a domain type D to an external type E.
 */
package com.syvora.sdk.device

interface ExternalTransformer<D,E> {
    fun toExternal(domain: D): E
}
