/*
 * Models realtime messages as a sealed hierarchy in which every case keeps the unparsed text in
 * rawMessage. Handlers can branch with an exhaustive when and still read the original payload.
 * Logout reasons form a nested sealed group, which can be matched as a whole or case by case.
 */
package com.syvora.sdk.model

/**
 * Each data subclass holds the same string twice, as its own raw and as rawMessage. Equality and
 * copy use only raw.
 */
sealed class RealtimeMessageAction(val rawMessage: String) {

    data class UpdateBalance(val raw: String) : RealtimeMessageAction(raw)

    /**
     * Not a data class: its parameter goes straight to rawMessage and is not stored again.
     */
    sealed class PlayerLogout(rawLogoutMessage: String) : RealtimeMessageAction(rawLogoutMessage) {

        data class GeneralRestrictionLogout(val raw: String) : PlayerLogout(raw)

        data class LoginImmediateRestrictionLogout(val raw: String) : PlayerLogout(raw)

        data class LoginManualRestrictionLogout(val raw: String) : PlayerLogout(raw)

        data class RegulatorGamblingRegistryBannedLogout(val raw: String) : PlayerLogout(raw)

        data class MaxSessionTimeLimitLogout(val raw: String) : PlayerLogout(raw)

        data class LoginDurationLimitLogout(val raw: String) : PlayerLogout(raw)

        data class UnknownLogoutReason(val raw: String) : PlayerLogout(raw)
    }

    data class BonusChanged(val raw: String) : RealtimeMessageAction(raw)

    data class PlayerRealMoneyBalanceLimitExceeded(val raw: String) : RealtimeMessageAction(raw)

    data class PlayerSingleWinLimitExceeded(val raw: String) : RealtimeMessageAction(raw)

    data class PlayerIdentityVerificationStatusChange(val raw: String) : RealtimeMessageAction(raw)

    data class SelfExclusionEnd(val raw: String) : RealtimeMessageAction(raw)

    data class ChatInvitation(val raw: String) : RealtimeMessageAction(raw)

    /**
     * A when without else must cover this case, and also PlayerLogout or each of its subclasses,
     * to be exhaustive.
     */
    data class UnknownMessage(val raw: String) : RealtimeMessageAction(raw)
}
