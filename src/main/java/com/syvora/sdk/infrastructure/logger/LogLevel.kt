/*
 * Declaration order sets severity for Logger's comparison; NONE disables level-based output.
 */
package com.syvora.sdk.infrastructure.logger

enum class LogLevel {
    DEBUG,
    ERROR,
    NONE
}
