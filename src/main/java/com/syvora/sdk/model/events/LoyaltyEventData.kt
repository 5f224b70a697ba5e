/*
 * Holds a loyalty event payload of level and points figures, all integers except the text
 * LoyaltyLevelName.
 */
package com.syvora.sdk.model.events

data class LoyaltyEventData(
    val CurrentLevelNumber: Int,
    val CurrentPoints: Int,
    val LoyaltyLevelName: String,
    val PointsForNextLevel: Int,
    val ProgressPercentForNextLevel: Int,
    val TotalLevelPoints: Int,
    val UnredeemedLoyaltyPoints: Int
)
