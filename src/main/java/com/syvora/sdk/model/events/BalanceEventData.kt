/*
 * Carries a balance update that Gson fills from JSON, matching each capitalized key named in
 * @SerializedName to its property.
 */
package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

/**
 * All amounts, display forms included, stay strings as received; only CurrentLevelNumber is parsed
 * to an Int.
 */
data class BalanceEventData(
    @SerializedName("Balance") val balance: String,
    @SerializedName("BonusBalance") val bonusBalance: String,
    @SerializedName("Currency") val currency: String,
    @SerializedName("DisplayBalance") val displayBalance: String,
    @SerializedName("DisplayBonusBalance") val displayBonusBalance: String,
    @SerializedName("DisplayRealBalance") val displayRealBalance: String,
    @SerializedName("RealBalance") val realBalance: String,
    @SerializedName("CurrentLevelNumber") val currentLevelNumber: Int
)
