/*
 * Represents display text as literal characters or as a string resource id with format arguments;
 * Text(...) picks the variant by argument type.
 */
package com.syvora.sdk.model

import androidx.annotation.StringRes

sealed class Text {

    data class Chars(val chars: CharSequence) : Text()

    data class Resource(
        @StringRes val resId: Int,
        val args: List<String>
    ) : Text()

    companion object {

        operator fun invoke(chars: CharSequence): Text =
            Chars(chars)

        operator fun invoke(
            @StringRes resId: Int,
            vararg args: String
        ): Text = Resource(resId, args.toList())

    }

}

fun CharSequence.asText() = Text(this)

/**
 * Only literal text converts: resource text returns null, while chars is copied into a String.
 */
fun Text.asCharSequence(): CharSequence? {
    return when (this) {
        is Text.Resource -> null
        is Text.Chars -> chars.toString()
    }
}
