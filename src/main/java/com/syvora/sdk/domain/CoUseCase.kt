package com.syvora.sdk.domain

/**
 * Suspending counterpart of UseCase, called like a function through invoke.
 */
public interface CoUseCase<I, O> {

    public suspend operator fun invoke(input: I): O
}
