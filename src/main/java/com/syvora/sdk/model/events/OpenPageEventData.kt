package com.syvora.sdk.model.events

import com.google.gson.annotations.SerializedName

/**
 * customInfo is non-null Any, so readers must cast it before use.
 */
data class OpenPageEventData(
    @SerializedName("CustomInfo") val customInfo: Any,
    @SerializedName("Key") val key: String,
    val Meta: MetaData
) {
    data class MetaData(
        val page: Any
    )
}
