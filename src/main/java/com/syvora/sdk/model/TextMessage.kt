/*
 * Pairs a title and a body, each literal or resource text.
 */
package com.syvora.sdk.model

data class TextMessage(
    val title: Text,
    val message: Text
)
