/*
 * Single-method use-case contract; the extension lets Unit-input cases be called without
 * arguments.
 */
package com.syvora.sdk.domain

internal interface UseCase<I, O> {
    operator fun invoke(input: I): O
}

internal operator fun <O> UseCase<in Unit, out O>.invoke() = invoke(Unit)
