/*
 * Turns an Ably realtime channel into a Flow of domain actions. subscribe drops earlier listeners,
 * registers a connection-state listener and then connects. Each time the connection moves into the
 * connected state, the listener attaches to the channel with a cipher key, and every message is
 * converted and pushed into one shared flow. Every call returns that same flow object. unsubscribe
 * removes the listeners and closes the client.
 */
package com.syvora.sdk.device

import com.syvora.sdk.domain.AblyMessageToActionConvertor
import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.RealtimeMessageAction
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.types.AblyException
import io.ably.lib.types.ChannelOptions
import io.ably.lib.types.ClientOptions
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AblyRealtimeMessagingControllerImpl(private val converter: AblyMessageToActionConvertor) :
    RealtimeMessagingController {
    /**
     * Created on first use with autoConnect off, so no connection starts before subscribe has
     * registered its state listener.
     */
    private val ably: AblyRealtime by lazy {
        val clientOptions = ClientOptions("null")
        clientOptions.autoConnect = false
        AblyRealtime(clientOptions)
    }
    /**
     * With no replay, collectors see only messages sent after they start collecting; the one-slot
     * buffer with DROP_OLDEST keeps tryEmit from ever failing.
     */
    private var values = MutableSharedFlow<RealtimeMessageAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun subscribe(channelName: String, encryptionKey: String): Flow<RealtimeMessageAction> {
        unsubscribeFromChannel()

        ably.connection?.on {
            when (it.current) {
                ConnectionState.connected -> {
                    Logger.logD(this, "Connected to Ably")
                    // Skips events where the state was already connected, so the channel is not
                    // subscribed twice.
                    if (it.current.name != it.previous.name) subscribeWithOptions(
                        channelName,
                        ChannelOptions.withCipherKey(encryptionKey)
                    )
                }
                ConnectionState.failed -> Logger.logE(this, "Failed to connect to Ably")
                else -> Unit
            }
        }

        ably.connect()
        return values
    }

    private fun unsubscribeFromChannel() {
        for (channel in ably.channels.values()) {
            Logger.logD(this, "Unsubscribing from Ably channel")
            channel.unsubscribe()
        }
        // Removes every connection listener, including the one added by an earlier subscribe.
        ably.connection.off()
    }

    override fun unsubscribe() {
        unsubscribeFromChannel()
        ably.close()
    }

    private fun subscribeWithOptions(channelName: String, channelOptions: ChannelOptions) {
        @Suppress("DEPRECATION")
        try {
            val channel = ably.channels.get(channelName, channelOptions)
            // The channel keeps its listener across reconnects, so an earlier one is removed first.
            channel.unsubscribe()
            channel.subscribe { message ->
                values.tryEmit(converter.toDomain(message))
            }
            Logger.logD(this, "Subscribed to Ably channel")
        } catch (ex: AblyException) {
            Logger.logE(this, "Subscription to Ably failed - ${ex.message}")
        }
    }

    protected fun finalize() {
        unsubscribe()
    }
}
