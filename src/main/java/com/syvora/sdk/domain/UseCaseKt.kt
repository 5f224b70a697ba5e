@file:JvmName("UseCaseKt")

package com.syvora.sdk.domain

/**
 * Lets use cases taking Unit be called with no argument, as in loadConfiguration().
 */
internal operator fun <O> UseCase<in Unit, out O>.invoke() = invoke(Unit)
