/*
 * Output target Logger fans messages to; alwaysLog bypasses Logger's level filter.
 */
package com.syvora.sdk.infrastructure.logger

interface LogProcessor {
    fun logD(className: String, message: String)
    fun logE(className: String, message: String)

    val alwaysLog: Boolean
}
