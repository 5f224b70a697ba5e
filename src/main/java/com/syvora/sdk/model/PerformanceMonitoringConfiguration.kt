/*
 * Holds nullable settings for performance monitoring, with per-event switches nested in an options
 * object.
 */
package com.syvora.sdk.model

data class PerformanceMonitoringConfiguration(
    val key: String?,
    val endPoint: String?,
    val defaultMonitoringIntervalInMilliseconds: Int?,
    val providerName: String?,
    val options: PerformanceMonitoringOptions?
)
