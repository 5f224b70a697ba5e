package com.syvora.sdk.model.events

/**
 * NumberOfItems has no range check, and IsError is stored independently of it.
 */
data class ShoppingCartEventData(
    val IsError: Boolean,
    val NumberOfItems: Int
)
