/*
 * Combines mapping in both directions between domain type D and external type E.
 */
package com.syvora.sdk.infrastructure

interface Converter<D, E> : DomainConverter<E, D>, ExternalConverter<D, E>
