/*
 * Same error flag and item count as ShoppingCartEvenData, with camel-case names.
 */
package com.syvora.sdk.model

data class ShoppingCartStatusDepot(
    val isError : Boolean,
    val numberOfItems : Int
)
