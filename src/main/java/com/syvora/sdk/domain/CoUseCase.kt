/*
 * Suspending use-case contract; Unit-input cases can be called without arguments.
 */
package com.syvora.sdk.domain

public interface CoUseCase<I, O> {

    public suspend operator fun invoke(input: I): O
}

public suspend operator fun <O> CoUseCase<in Unit, out O>.invoke(): O = invoke(Unit)
