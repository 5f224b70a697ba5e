/*
 * Keeps the player's session alive by sending a PATCH to the Sessions endpoint on a repeating
 * timer. start reads the interval from the brand configuration and launches the timer in
 * ApplicationScope. timerJob is the state shared between start and stop. A tick that finds no
 * configuration or session stops the timer. A 400 reply clears the session and stores a LogOut
 * event, while other statuses and transport failures are only logged.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.KeepAliveRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.WidgetEventRepository
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.BodyPayload
import com.syvora.sdk.model.events.NGEvent
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class KeepAliveRepositoryImpl(
    private val apiClient: NgApiClient,
    private val settings: SettingsController,
    private val sessionRepository: SessionRepository,
    private val eventRepository: WidgetEventRepository,
    private val configurationRepository: ConfigurationRepository,
) : KeepAliveRepository {
    /**
     * Holds the job collecting the timer flow, or null when no timer is running.
     */
    private var timerJob: Job? = null

    override fun start() {
        Logger.logD(this, "Start keep alive timer")

        // This is null when there is no brand configuration; timer() then uses ten minutes.
        val delayInMinutes = settings.getBrandConfiguration()?.keepAliveIntervalInMinutes
        // A new start replaces a running timer, so stop() always ends the only one.
        timerJob?.cancel()
        timerJob = timer(delayInMinutes).onEach {
            val configuration = configurationRepository.load()
            val session = sessionRepository.load()
            if (configuration == null || session == null) {
                // stop() cancels timerJob, which is the job running this block, so no further
                // ticks happen. The return skips the request for the current tick.
                stop()
                return@onEach
            }

            val apiServerURL = configuration.apiServerURL
            // The request goes to apiServerURL followed by "/api/v1/Sessions". It carries the
            // session token header and a body holding the player ID.
            apiClient.patch(
                "${apiServerURL}$KEEP_ALIVE_URL_PATH",
                mapOf(KEY_SESSION_TOKEN to session.sessionToken),
                BodyPayload.PlayerInfoBody(session.playerID),
                callback
            )
        }.launchIn(ApplicationScope)
    }

    override fun stop() {
        Logger.logD(this, "Stop keep alive timer")
        timerJob?.cancel()
        timerJob = null
    }

    // Emits immediately, then once per interval; intervals outside 1..100 minutes fall back to ten minutes.
    private fun timer(
        delayMinutes: Int?
    ): Flow<Unit> = flow {
        // For example, 15 gives 15 minutes, while null, 0 or 101 gives 10. Both 1 and 100 are
        // accepted as they are.
        val delayMinutesNotOptional = if (
            delayMinutes == null ||
            delayMinutes < 1 ||
            delayMinutes > 100
        ) {
            TEN_MINUTES
        } else {
            delayMinutes
        }
        // The loop ends only when the collecting job is cancelled. delay is the cancellation
        // point.
        while (true) {
            emit(Unit)
            // Ten minutes gives a delay of 600000 ms.
            delay(TimeUnit.MINUTES.toMillis(delayMinutesNotOptional.toLong()))
        }
    }

    private val callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logE(
                this,
                "Keep alive request could not be executed due to cancellation, connectivity problem or timeout."
            )
        }

        override fun onResponse(call: Call, response: Response) {
            // Only the status code matters; the response body is never read.
            handleKeepAliveResponse(response.code)

            try {
                response.close()
            } catch (exception: IOException) {
                Logger.logE(this, exception, "Can not close response body after keep alive request")
            }
        }
    }

    private fun handleKeepAliveResponse(code: Int) {
        when (code) {
            200 -> {
                Logger.logD(this, "Keep alive response code - $code")
            }

            400 -> {
                Logger.logD(this, "Keep alive response code - $code")

                // A 400 is treated as the end of the session. The session is cleared and listeners
                // get LogOut, but the timer itself is not cancelled here.
                sessionRepository.clear()
                eventRepository.store(NGEvent.LogOut)
            }

            else -> {
                Logger.logE(this, "Keep alive response code - $code")
            }
        }
    }

    private companion object {
        const val KEEP_ALIVE_URL_PATH = "/api/v1/Sessions"
        const val TEN_MINUTES = 10
        const val KEY_SESSION_TOKEN = "X-Session-Token"
    }
}
