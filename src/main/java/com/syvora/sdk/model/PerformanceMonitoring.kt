/*
 * Pairs an enabled flag with its configuration; either may be null, so callers must handle the
 * missing case.
 */
package com.syvora.sdk.model

data class PerformanceMonitoring(
    val isEnabled : Boolean?,
    val configurations: PerformanceMonitoringConfiguration?
)
