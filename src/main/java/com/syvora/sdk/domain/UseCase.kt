package com.syvora.sdk.domain

/**
 * Callers pass input as an argument; invoke lets instances be called like functions.
 */
internal interface UseCase<I, O> {
    operator fun invoke(input: I): O
}
