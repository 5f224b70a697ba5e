package com.syvora.sdk.model.events

/**
 * Every amount is held as a String, so parse it before doing arithmetic.
 */
data class BalanceEventData(
    val Balance: String,
    val BonusBalance: String,
    val Currency: String,
    val DisplayBalance: String,
    val DisplayBonusBalance: String,
    val DisplayRealBalance: String,
    val RealBalance: String,
    val CurrentLevelNumber: Int
)
