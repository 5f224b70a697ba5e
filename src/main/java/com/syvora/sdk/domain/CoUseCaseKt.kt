@file:JvmName("CoUseCaseKt")

package com.syvora.sdk.domain

/**
 * Lets a use case taking Unit be called with no argument.
 */
public suspend operator fun <O> CoUseCase<in Unit, out O>.invoke(): O = invoke(Unit)
