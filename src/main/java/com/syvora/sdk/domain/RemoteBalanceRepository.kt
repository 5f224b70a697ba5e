/*
 * Declares a single request() trigger that takes no arguments and returns nothing.
 */
package com.syvora.sdk.domain

interface RemoteBalanceRepository {

    fun request()
}
