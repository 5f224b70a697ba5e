package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.DomainConverter
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.RealtimeMessageAction
import io.ably.lib.types.Message
import org.json.JSONException
import org.json.JSONObject

class AblyMessageToActionConvertor : DomainConverter<Message, RealtimeMessageAction> {

    override fun toDomain(external: Message): RealtimeMessageAction {
        // Built before the branch so the same widget JSON goes to whichever action is chosen,
        // including UnknownMessage.
        val data = getOnlyFieldsForWidget(external)
        // Matching is exact and case-sensitive against the enum strings, so a message named
        // playerlogout falls through to UnknownMessage.
        return when (external.name) {
            MessageName.BONUS_CHANGED.str -> RealtimeMessageAction.BonusChanged(data)
            MessageName.CHAT_INVITATION.str -> RealtimeMessageAction.ChatInvitation(data)
            MessageName.PLAYER_IDENTITY_VERIFICATION_STATUS_CHANGED.str -> RealtimeMessageAction.PlayerIdentityVerificationStatusChange(data)
            MessageName.PLAYER_LOGOUT.str -> parseLogoutEvent(external, data)
            MessageName.PLAYER_REAL_MONEY_BALANCE_LIMIT_EXCEEDED.str -> RealtimeMessageAction.PlayerRealMoneyBalanceLimitExceeded(data)
            MessageName.UPDATE_BALANCE.str -> RealtimeMessageAction.UpdateBalance(data)
            MessageName.PLAYER_SINGLE_WIN_LIMIT_EXCEEDED.str -> RealtimeMessageAction.PlayerSingleWinLimitExceeded(data)
            MessageName.SELF_EXCLUSION_END.str -> RealtimeMessageAction.SelfExclusionEnd(data)
            else -> RealtimeMessageAction.UnknownMessage(data)
        }
    }

    private fun parseLogoutEvent(
        message: Message,
        external: String
    ): RealtimeMessageAction.PlayerLogout {
        val data = try {
            // Data that does not parse as a JSON object, such as a plain text payload, throws
            // JSONException and yields UnknownLogoutReason after logging.
            JSONObject(message.data.toString())
        } catch (e: JSONException) {
            Logger.logE(this, "Invalid ably logout message data: ${message.data}")
            return RealtimeMessageAction.PlayerLogout.UnknownLogoutReason(external)
        }
        // optInt returns 0 when the key is absent or not numeric, and 0 matches no LogoutReason,
        // so such messages also become UnknownLogoutReason; for example, {"LogoutReason": 2372}
        // selects MaxSessionTimeLimitLogout.
        val logoutReason = data.optInt(KEY_LOGOUT_REASON)
        return when {
            logoutReason == LogoutReason.LOGIN_DURATION_LIMIT.code -> {
                RealtimeMessageAction.PlayerLogout.LoginDurationLimitLogout(external)
            }

            logoutReason == LogoutReason.MAX_SESSION_TIME_LIMIT.code -> {
                RealtimeMessageAction.PlayerLogout.MaxSessionTimeLimitLogout(external)
            }

            logoutReason == LogoutReason.LOGIN_IMMEDIATE_RESTRICTION.code -> {
                RealtimeMessageAction.PlayerLogout.LoginImmediateRestrictionLogout(external)
            }

            logoutReason == LogoutReason.LOGIN_MANUAL_ACCOUNT_RESTRICTION.code -> {
                RealtimeMessageAction.PlayerLogout.LoginManualRestrictionLogout(external)
            }

            logoutReason == LogoutReason.GENERAL_RESTRICTION.code -> {
                RealtimeMessageAction.PlayerLogout.GeneralRestrictionLogout(external)
            }

            logoutReason == LogoutReason.REGULATOR_GAMBLING_REGISTRY_BANNED.code -> {
                RealtimeMessageAction.PlayerLogout.RegulatorGamblingRegistryBannedLogout(external)
            }

            else -> RealtimeMessageAction.PlayerLogout.UnknownLogoutReason(external)
        }
    }

    /**
     * Produces a JSON object string with the keys name and data, where data is the payload's
     * toString form, so a JSON payload arrives as an escaped string rather than a nested object.
     */
    private fun getOnlyFieldsForWidget(message: Message): String {
        return JSONObject(
            mapOf(
                KEY_MESSAGE_NAME to message.name,
                KEY_MESSAGE_DATA to message.data.toString(),
            ),
        ).toString()
    }

    private enum class MessageName(val str: String) {
        BONUS_CHANGED("BonusChanged"),
        CHAT_INVITATION("ChatInvitation"),
        PLAYER_IDENTITY_VERIFICATION_STATUS_CHANGED("PlayerIdentityVerificationStatusChanged"),
        PLAYER_LOGOUT("PlayerLogout"),
        PLAYER_REAL_MONEY_BALANCE_LIMIT_EXCEEDED("PlayerRealMoneyBalanceLimitExceeded"),
        UPDATE_BALANCE("UpdateBalance"),
        PLAYER_SINGLE_WIN_LIMIT_EXCEEDED("PlayerSingleWinLimitExceeded"),
        SELF_EXCLUSION_END("SelfExclusionEnd")
    }

    /**
     * Codes compared against the LogoutReason field of a logout payload; any code not listed here
     * is reported as UnknownLogoutReason.
     */
    private enum class LogoutReason(val code: Int) {
        LOGIN_DURATION_LIMIT(code = 2371),
        MAX_SESSION_TIME_LIMIT(code = 2372),
        LOGIN_IMMEDIATE_RESTRICTION(code = 2377),
        LOGIN_MANUAL_ACCOUNT_RESTRICTION(code = 2253),
        GENERAL_RESTRICTION(code = 8888),
        REGULATOR_GAMBLING_REGISTRY_BANNED(code = 9999)
    }

    private companion object {
        const val KEY_MESSAGE_NAME = "name"
        const val KEY_MESSAGE_DATA = "data"
        const val KEY_LOGOUT_REASON = "LogoutReason"
    }
}
