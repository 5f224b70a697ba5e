package com.syvora.sdk.model.events

/**
 * CustomInfo is non-null Any, so readers must cast it before use.
 */
data class OpenPageEventData(
    val CustomInfo: Any,
    val Key: String,
    val Meta: MetaData
) {
    data class MetaData(
        val page: Any
    )
}
