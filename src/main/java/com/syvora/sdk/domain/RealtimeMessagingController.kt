/*
 * Defines a subscription to a named, keyed channel as a flow of message actions, plus unsubscribe.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.RealtimeMessageAction
import kotlinx.coroutines.flow.Flow

interface RealtimeMessagingController {
    fun subscribe(
        channelName: String,
        encryptionKey: String,
    ): Flow<RealtimeMessageAction>

    fun unsubscribe()
}
