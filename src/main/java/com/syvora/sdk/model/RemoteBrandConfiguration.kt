/*
 * Holds brand settings whose fields are all nullable; isGeolocationEnabled is true unless a value
 * is passed.
 */
package com.syvora.sdk.model

data class RemoteBrandConfiguration(
    val languageCode: String?,
    val keepAliveIntervalInMinutes: Int?,
    val isMultipleLogsEnabled: Boolean?,
    val realUserMonitoring: PerformanceMonitoring?,
    val isGeolocationEnabled: Boolean? = true,
    val sdkConfigurations: RemoteSdkConfiguration?
)
