/*
 * Declares a one-way conversion from an external type E to an internal type D.
 */
package com.syvora.sdk.device

interface InternalTransformer<E, D> {
    fun toInternal(external: E): D
}
