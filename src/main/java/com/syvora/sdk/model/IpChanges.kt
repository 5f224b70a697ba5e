/*
 * A sealed outcome: either a new IP string, or an error code with a message.
 */
package com.syvora.sdk.model

sealed interface IpChanges {
    data class NewIp(val ip:String ):IpChanges
    data class IpError(val code:Int, val message:String):IpChanges
}
