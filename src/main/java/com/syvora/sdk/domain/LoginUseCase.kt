/*
 * Observe reacts to a session appearing, and ProceedExternal turns a JSON login answer into a
 * stored session. Observe pairs each session value with the one before it and acts only when there
 * was none before. It may switch to money mode and then refreshes the remote user configuration.
 * ProceedExternal checks the answer step by step, returning the first NGError it meets, or null on
 * success.
 */
package com.syvora.sdk.domain

import com.google.gson.Gson
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.infrastructure.pairWithPrevious
import com.syvora.sdk.model.LoginAnswer
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.NGSession
import com.syvora.sdk.model.WidgetConfiguration
import com.syvora.sdk.model.WidgetName
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class LoginUseCase private constructor() {

    class Observe(
        private val sessionRepository: SessionRepository,
        private val requiredMoneyMode: RequiredMoneyModeRepository,
        private val switchToMoney: GameUseCase.SwitchToMoney,
        private val updateUserConfiguration: RemoteUserConfigurationUseCase.Update
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            sessionRepository.observe()
                .pairWithPrevious()
                .filter { (before, after) -> before == null && after != null }
                .onEach {
                    if (requiredMoneyMode.load()) {
                        switchToMoney.invoke(Unit)
                    }
                    updateUserConfiguration.invoke(Unit)
                }.launchIn(ApplicationScope)
        }
    }

    class ProceedExternal(
        private val openWidget: WidgetUseCase.Open,
        private val setSession: SessionUseCase.Store,
        private val requiredMoneyMode: RequiredMoneyModeRepository
    ) : UseCase<String, NGError?> {

        override fun invoke(input: String): NGError? {
            Logger.logD(this, "Proceed external login")

            if (input.isBlank()) return NGError.LoginError.EmptyLoginData

            // Any exception from parsing becomes WrongLoginData carrying the exception message
            // instead of propagating.
            val loginAnswer = try {
                Gson().fromJson(input, LoginAnswer::class.java)
            } catch (e: Exception) {
                return NGError.LoginError.WrongLoginData("Parse login data exception - ${e.message}")
            }

            // Both conditions must hold, so a nonzero errorCode with a blank errorMessage is not
            // rejected here and goes on to the token and player checks.
            if (loginAnswer.errorCode != 0 && loginAnswer.errorMessage.isNotBlank()) {
                return NGError.LoginError.WrongLoginData("Error happens during login - ${loginAnswer.errorMessage}")
            }

            if (loginAnswer.sessionToken.isNullOrBlank()) {
                return NGError.LoginError.WrongLoginData("Parse login data exception - SessionToken is empty")
            }

            val personalDetails = loginAnswer.personalDetails
            // The safe call makes a missing personalDetails count as a blank playerID, which is
            // what lets the !! below assume it is present.
            if (personalDetails?.playerID.isNullOrBlank()) {
                return NGError.LoginError.WrongLoginData("Parse login data exception - PlayerID is empty")
            }

            setSession(
                NGSession(
                    playerID = personalDetails!!.playerID,
                    sessionToken = loginAnswer.sessionToken,
                    firstName = personalDetails.firstName,
                    lastName = personalDetails.lastName,
                    languageCode = personalDetails.languageCode,
                    currencyCode = personalDetails.currencyCode,
                    countryCode = "",
                    regulation = "",
                    lastLoginTimestamp = personalDetails.lastLoginDate
                )
            )

            // The popup opens only after the session is stored, and only when the answer requests
            // it while money mode is not required.
            if (loginAnswer.isPostLoginPopupRequired && !requiredMoneyMode.load()) {
                openWidget.invoke(
                    WidgetConfiguration(
                        widgetName = WidgetName.POST_LOGIN_POPUP.value,
                        params = hashMapOf("ispostloginpopuprequired" to "1")
                    )
                )
            }
            return null
        }
    }
}
