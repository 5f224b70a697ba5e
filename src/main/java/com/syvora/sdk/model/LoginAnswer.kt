/*
 * Receives a login response deserialized by Gson, mapping PascalCase JSON keys onto camelCase
 * properties.
 */
package com.syvora.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties match JSON keys by their own names; personal details and the session
 * token may be absent.
 */
data class LoginAnswer(
    val BTMID: String,
    @SerializedName("ErrorCode") val errorCode: Int,
    @SerializedName("ErrorMessage") val errorMessage: String,
    val IsGameAccessibilityModeEnabled: Boolean,
    @SerializedName("IsPostLoginPopupRequired") val isPostLoginPopupRequired: Boolean,
    @SerializedName("PersonalDetails") val personalDetails: PersonalDetails?,
    @SerializedName("SessionToken") val sessionToken: String?
)
