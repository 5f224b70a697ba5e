/*
 * A contract for starting and stopping a keep-alive mechanism.
 */
package com.syvora.sdk.domain

interface KeepAliveRepository {
    fun start()

    fun stop()
}
