package com.syvora.sdk.model.events

/**
 * Every value, timestamps included, is a non-null String, except the Boolean
 * isAccessibilityModeEnabled. Generated equals and toString include all properties, SessionToken
 * too.
 */
data class SessionEventData(
    val Birthday: String,
    val City: String,
    val CountryCode: String,
    val CurrencyCode: String,
    val EncryptedUserID: String,
    val LastLoginTimeStamp: String,
    val LastUpdatedServerTimeStamp: String,
    val LoginTimeStamp: String,
    val PlayerCellphone: String,
    val PlayerEmail: String,
    val PlayerID: String,
    val PlayerLanguage: String,
    val PlayerLastName: String,
    val PlayerName: String,
    val PlayerRegistrationDate: String,
    val PlayerRegulationType: String,
    val PlayerVipLevel: String,
    val ServerLocalTimeStamp: String,
    val ServerTimeStamp: String,
    val SessionToken: String,
    val Status: String,
    val isAccessibilityModeEnabled: Boolean
)
