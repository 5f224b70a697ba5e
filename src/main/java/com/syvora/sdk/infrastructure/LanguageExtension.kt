package com.syvora.sdk.infrastructure

/**
 * Turns a `when` statement into an expression so the compiler checks it for exhaustiveness.
 */
fun Any?.exhaustive() {}
