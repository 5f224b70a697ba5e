/*
 * Holds one nullable flag per monitored event, so absent stays distinct from false.
 */
package com.syvora.sdk.model

data class PerformanceMonitoringOptions(
    val activeTabsCount: Boolean?,
    val deposit: Boolean?,
    val fwReady: Boolean?,
    val instantGameLoad: Boolean?,
    val login: Boolean?,
    val loginWidgetLoad: Boolean?,
    val purchase: Boolean?,
    val registration: Boolean?
)
