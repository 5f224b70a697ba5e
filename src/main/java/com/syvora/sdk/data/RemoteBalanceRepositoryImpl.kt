/*
 * Fetches the player's wallet balance from the API server and turns it into a BalanceUpdated event
 * stored in the game event repository. request builds the URL and session header from the stored
 * session and configuration and hands them to NgApiClient.get. The shared callback parses a 200
 * response and then closes it. A failed call is only logged, and any other status code is ignored,
 * so in both cases no event is stored.
 */
package com.syvora.sdk.data

import com.google.gson.Gson
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.domain.RemoteBalanceRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.BalanceResponse
import com.syvora.sdk.model.events.BalanceEventData
import com.syvora.sdk.model.events.NGEvent
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class RemoteBalanceRepositoryImpl(
    private val apiClient: NgApiClient,
    private val eventRepository: GameEventRepository,
    private val sessionRepository: SessionRepository,
    private val configurationRepository: ConfigurationRepository,
) : RemoteBalanceRepository {

    private val getCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logE(this, "Balance request failed - ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            updateBalance(response)
            try {
                response.close()
            } catch (e: IOException) {
                Logger.logE(this, e, "Can't close response body after geo location cashed request")
            }
        }
    }

    /**
     * For a balance of 12.345, movePointRight(2) gives 1234.5 and toBigInteger drops the fraction,
     * so balance is "1234" while displayBalance keeps "12.345".
     */
    private fun updateBalance(response: Response) {
        if (response.code == 200) {
            // With a balance of 12.5, balance is "1250". Currency and
            // display bonus balance are always sent empty.
            val output = response.body?.string()?.let { json ->
                Gson().fromJson(json, BalanceResponse::class.java)
            }?.also { balanceResponse ->
                eventRepository.store(
                    NGEvent.BalanceUpdated(
                        eventData = BalanceEventData(
                            // Balance in minor units, fraction dropped
                            balance = balanceResponse.balance.toBigDecimal().movePointRight(2).toBigInteger().toString(),
                            bonusBalance = balanceResponse.bonusMoneyBalance.toString(),
                            currency = "",
                            displayBalance = balanceResponse.balance.toString(),
                            displayBonusBalance = "",
                            displayRealBalance = balanceResponse.balance.toString(),
                            realBalance = balanceResponse.realMoneyBalance.toString(),
                            currentLevelNumber = 0
                        )
                    )
                )
            }

            // Null when the body is missing or Gson yields null, as it does for an empty body;
            // nothing is stored in that case.
            if (output == null) {
                Logger.logE(this, "Cannot parse balance response")
            }
        }
    }

    override fun request() {
        // Without a session or an API server URL, the request is skipped silently.
        val session = sessionRepository.load() ?: return
        val apiServerURL = configurationRepository.load()?.apiServerURL ?: return

        Logger.logD(this, "Request new balance update")
        // For playerID 42 the path appended to the server URL is /api/v1/players/42/wallet, and
        // the session token is sent in X-Session-Token next to the default headers.
        apiClient.get(
            apiServerURL + BALANCE_URL.format(session.playerID),
            mapOf(KEY_SESSION_TOKEN to session.sessionToken),
            getCallback
        )
    }

    companion object {
        private const val BALANCE_URL = "/api/v1/players/%s/wallet"
        private const val KEY_SESSION_TOKEN = "X-Session-Token"
    }
}
