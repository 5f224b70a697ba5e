/*
 * Carries a cart's error flag and item count, with capitalized property names.
 */
package com.syvora.sdk.model

data class ShoppingCartEvenData(
    val IsError : Boolean,
    val NumberOfItems : Int
    )
