/*
 * Holds one performance record as plain data for Gson to convert to and from JSON. Every property
 * has a default, so callers name only the fields they know. Each property maps to the JSON key of
 * the same name, except the aggregated duration.
 */
package com.syvora.sdk.model

import com.google.gson.annotations.SerializedName
data class PerformanceEvent(
    val service: String = "RUM",
    val timestamp: Long = 0L,
    val timestampFormatted: Long = 0L,
    val flowStartTime: Long = 0L,
    @SerializedName("aggregaredFlowDuration") val aggregatedFlowDuration: Long = 0L,
    val source: String = "",
    val sourceVersion: String = "",
    val correlationId: String = "",
    val userFlow: String = "",
    val userFlowEvent: String = "",
    val casinoId: String = "",
    val environment: String = "",
    val platformType: String = "A",
    val userAgent: String = "",
    val uniqueDeviceId: String = "",
    val url: String = "",
    val countryCodeByIp: String = "",
    val errorCode: String = "",
    val errorAdditionalInfo1: String = "",
    val errorAdditionalInfo2: String = "",
    val additionalInfo: String = "",
    val gameId: String = "",
    val playMode: String = "",
    val status: String = "info",
    val message: String = "",
    val isGameLoadOnDemand: String = "",
    val session_id: String = "",
    val date: Long = 0L,
)
