@file:JvmName("UseCaseKt")

package com.syvora.sdk.domain

/**
 * Lets use cases taking Unit be called with no argument, as in loadConfiguration().
 */
internal operator fun <O> UseCase<in Unit, out O>.invoke() = invoke(Unit)

/**
 * Runs a use case taking Unit, as in invoke(startKeepAlive).
 */
@JvmName("invokeUseCase")
internal fun <O> invoke(useCase: UseCase<in Unit, out O>): O = useCase.invoke(Unit)
