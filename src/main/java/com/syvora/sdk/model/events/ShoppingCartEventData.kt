/*
 * Carries a cart event's error flag and item count, parsed by Gson.
 */
package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

data class ShoppingCartEventData(
    @SerializedName("IsError") val isError: Boolean,
    @SerializedName("NumberOfItems") val numberOfItems: Int
)
