package com.syvora.sdk.infrastructure

/**
 * Maps an external value of type E to domain type D.
 */
interface DomainConverter<E, D> {
    fun toDomain(external: E): D
}
