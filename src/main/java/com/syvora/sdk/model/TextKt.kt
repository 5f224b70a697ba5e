@file:JvmName("TextKt")

package com.syvora.sdk.model

fun CharSequence.asText() = Text(this)

/**
 * A Resource returns null rather than resolved text; only Chars yields characters.
 */
fun Text.asCharSequence(): CharSequence? {
    return when (this) {
        is Text.Resource -> null
        is Text.Chars -> chars.toString()
    }
}
