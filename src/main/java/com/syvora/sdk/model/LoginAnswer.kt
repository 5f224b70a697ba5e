package com.syvora.sdk.model

/**
 * Only PersonalDetails and SessionToken may be null; every other field is non-null.
 */
data class LoginAnswer(
    val BTMID: String,
    val ErrorCode: Int,
    val ErrorMessage: String,
    val IsGameAccessibilityModeEnabled: Boolean,
    val IsPostLoginPopupRequired: Boolean,
    val PersonalDetails: PersonalDetails?,
    val SessionToken: String?
)
