/*
 * Subscribes to realtime messages for the current brand and player and forwards each one into the
 * widget web view as a JavaScript call. Subscribe only goes ahead when realtime notifications are
 * not explicitly disabled, the provider is "Ably", and both a channel name and an encryption key
 * exist. Logout actions also clear the session, store a LogOut event and may show a message. The
 * job field holds the single active collection, and every invoke cancels it first. Unsubscribe
 * only delegates to the controller.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.JsInjection
import com.syvora.sdk.model.RealtimeMessageAction
import com.syvora.sdk.model.Text
import com.syvora.sdk.model.TextMessage
import com.syvora.sdk.model.ViewType
import com.syvora.sdk.model.events.NGEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class RealtimeMessagingUseCase {

    class Subscribe(
        private val repository: RealtimeMessagingController,
        private val clearSession: SessionUseCase.Clear,
        private val showMessage: UiUseCase.ShowMessage,
        private val loadSession: SessionUseCase.Load,
        private val loadConfiguration: ConfigurationUseCase.Load,
        private val settingsController: SettingsController,
        private val injectJS: InjectJsUseCase.Inject,
        private val eventRepository: WidgetEventRepository,
    ) : UseCase<Unit, Unit> {

        private var job: Job? = null

        override fun invoke(input: Unit) {
            // Cancelling first means a repeated invoke never leaves two collectors delivering the
            // same messages, and a later disabled configuration still stops the earlier
            // collection.
            job?.cancel()
            job = null

            val realtimeNotification = settingsController.userConfiguration?.realTimeNotification
            // A null isEnabled does not stop here; a missing configuration is rejected by the
            // provider check below instead.
            if (realtimeNotification?.isEnabled == false) {
                Logger.logD(this, "Realtime messages is disabled")
                return
            }
            if (realtimeNotification?.providerTypeId != "Ably") {
                Logger.logD(this, "Realtime messages provider ${realtimeNotification?.providerTypeId} is not supported")
                return
            }

            val channelName = getChannelName()
            val encryptionKey = getEncryptionKey()
            if (channelName.isNullOrBlank() || encryptionKey.isNullOrBlank()) {
                // The key itself is never written to the log, only whether it is available
                Logger.logE(
                    this,
                    "Failed to subscribe to ably channel $channelName with encryptionKey: " +
                        if (encryptionKey.isNullOrBlank()) "missing" else "present",
                )
                return
            }

            // The job is kept so the next invoke can cancel this collection; null actions from the
            // flow are dropped.
            job = repository
                .subscribe(channelName, encryptionKey)
                .onEach { messageAction ->
                    if (messageAction != null) {
                        handleMessages(messageAction)
                    }
                }
                .launchIn(ApplicationScope)
        }

        private fun getChannelName(): String? {
            // A null or blank brand or player id yields null; for example, brand "b1" and player
            // "p9" give "b1_p9".
            val brandId = loadConfiguration.invoke()?.brandID?.takeUnless { it.isBlank() } ?: return null
            val playerId = loadSession.invoke()?.playerID?.takeUnless { it.isBlank() } ?: return null
            return "${brandId}_${playerId}"
        }

        private fun getEncryptionKey(): String? {
            return settingsController.userConfiguration?.realTimeNotification?.encryptionKey
        }

        private fun handleMessages(messageAction: RealtimeMessageAction) {
            Logger.logD(this, "Received realtime message: $messageAction")

            // Logout handling does not end processing: the raw message is still passed on to the
            // widget afterwards.
            if (messageAction is RealtimeMessageAction.PlayerLogout) {
                handleLogoutMessage(messageAction)
            }

            // The raw text is embedded as a quoted JS string, so the page parses it with
            // JSON.parse rather than running it as code.
            val messageLiteral = toJsStringLiteral(messageAction.rawMessage)
            injectJS.invoke(JsInjection(ViewType.WIDGET, "window.ng_fw.sendRealTimeNotificationMessage(JSON.parse($messageLiteral));"))
        }

        private fun toJsStringLiteral(value: String): String {
            // Two extra characters are reserved for the quotes; the builder grows when characters
            // are escaped.
            val builder = StringBuilder(value.length + 2)
            builder.append('"')
            for (c in value) {
                if (c < ' ' || c == '"' || c == '\\' || c == '\'' || c == '<' || c == '>' || c == '&' ||
                    c == '\u2028' || c == '\u2029'
                ) {
                    builder.append("\\u%04x".format(c.code))
                } else {
                    builder.append(c)
                }
            }
            builder.append('"')
            return builder.toString()
        }

        private fun handleLogoutMessage(messageAction: RealtimeMessageAction.PlayerLogout) {
            // The session is cleared and the event stored before any message is shown.
            clearSession.invoke()
            eventRepository.store(NGEvent.LogOut)

            // Only MaxSessionTimeLimitLogout and the three restriction logouts show a message; any
            // other PlayerLogout type logs out silently.
            if (messageAction is RealtimeMessageAction.PlayerLogout.MaxSessionTimeLimitLogout) {
                showMessage.invoke(
                    TextMessage(
                        title = Text(R.string.error_server_maxSessionTime_title),
                        message = Text(R.string.error_server_maxSessionTime_text),
                    ),
                )
            } else if (messageAction is RealtimeMessageAction.PlayerLogout.LoginImmediateRestrictionLogout ||
                messageAction is RealtimeMessageAction.PlayerLogout.LoginManualRestrictionLogout ||
                messageAction is RealtimeMessageAction.PlayerLogout.GeneralRestrictionLogout
            ) {
                showMessage.invoke(
                    TextMessage(
                        title = Text(R.string.error_server_general_loginRestriction_title),
                        message = Text(R.string.error_server_manual_account_loginRestriction_title),
                    ),
                )
            }
        }
    }

    class Unsubscribe(
        private val repository: RealtimeMessagingController,
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            repository.unsubscribe()
        }
    }
}
