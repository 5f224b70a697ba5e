/*
 * Holds an authenticated player's session data; every field, including the timestamp, is a
 * non-null String.
 */
package com.syvora.sdk.model

data class NGSession(
    val playerID: String,
    val sessionToken: String,
    val firstName: String,
    val lastName: String,
    val languageCode: String,
    val currencyCode: String,
    val countryCode: String,
    val regulation: String,
    val lastLoginTimestamp: String
)
