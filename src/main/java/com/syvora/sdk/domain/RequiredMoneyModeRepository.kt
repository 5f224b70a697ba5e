/*
 * Declares a repository whose load returns a Boolean synchronously, alongside request and clear.
 */
package com.syvora.sdk.domain

interface RequiredMoneyModeRepository {

    fun load(): Boolean

    fun request()

    fun clear()

}
