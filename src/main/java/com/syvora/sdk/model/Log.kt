/*
 * Holds one log entry; every field is mutable and only playerId may be null.
 */
package com.syvora.sdk.model

data class Log(
    var clientTimeStamp: String,
    var logLevel: String,
    var code: Int,
    var message: String,
    var playerId: String?,
    var className: String,
    var methodName: String
)
