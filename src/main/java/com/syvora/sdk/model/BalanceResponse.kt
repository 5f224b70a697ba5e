/*
 * Balance reply holding a total plus separate real-money and bonus-money figures.
 */
package com.syvora.sdk.model

data class BalanceResponse(
    val balance: Double,
    val realMoneyBalance: Double,
    val bonusMoneyBalance: Double
)
