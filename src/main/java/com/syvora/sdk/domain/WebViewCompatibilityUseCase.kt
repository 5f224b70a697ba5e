/*
 * Wraps the compatibility controller so the check runs as an argument-free use case.
 */
package com.syvora.sdk.domain

internal sealed class WebViewCompatibilityUseCase {

    class Check(private val controller: WebViewCompatibilityController) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) = controller.checkCompatibility()
    }
}
