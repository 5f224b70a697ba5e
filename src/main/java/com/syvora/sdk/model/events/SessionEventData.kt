/*
 * Holds the session and player profile carried by a session event, filled by Gson from JSON whose
 * keys are mostly capitalized.
 */
package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

data class SessionEventData(
    val Birthday: String,
    val City: String,
    @SerializedName("CountryCode") val countryCode: String,
    @SerializedName("CurrencyCode") val currencyCode: String,
    @SerializedName("EncryptedUserID") val encryptedUserID: String,
    @SerializedName("LastLoginTimeStamp") val lastLoginTimeStamp: String,
    val LastUpdatedServerTimeStamp: String,
    val LoginTimeStamp: String,
    val PlayerCellphone: String,
    val PlayerEmail: String,
    val PlayerID: String,
    @SerializedName("PlayerLanguage") val playerLanguage: String,
    @SerializedName("PlayerLastName") val playerLastName: String,
    @SerializedName("PlayerName") val playerName: String,
    val PlayerRegistrationDate: String,
    @SerializedName("PlayerRegulationType") val playerRegulationType: String,
    val PlayerVipLevel: String,
    val ServerLocalTimeStamp: String,
    val ServerTimeStamp: String,
    @SerializedName("SessionToken") val sessionToken: String,
    @SerializedName("Status") val status: String,
    val isAccessibilityModeEnabled: Boolean
)
