package com.syvora.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * BonusPolicyID is typed Any and accepts any non-null value.
 */
data class PersonalDetails(
    val Balance: Double,
    val BonusPolicyID: Any,
    @SerializedName("CurrencyCode") val currencyCode: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("LastLoginDate") val lastLoginDate: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("PlayerID") val playerID: String
)
