/*
 * Joins ExternalTransformer over D and E with InternalTransformer over the reversed pair.
 */
package com.syvora.sdk.device

interface Transformer<D, E> : ExternalTransformer<D, E>, InternalTransformer<E, D>
