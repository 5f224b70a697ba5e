package com.syvora.sdk.model

/**
 * Property names start with capitals; BonusPolicyID is typed Any and accepts any non-null value.
 */
data class PersonalDetails(
    val Balance: Double,
    val BonusPolicyID: Any,
    val CurrencyCode: String,
    val FirstName: String,
    val LanguageCode: String,
    val LastLoginDate: String,
    val LastName: String,
    val PlayerID: String
)
