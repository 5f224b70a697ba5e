/*
 * Watches widget loading: start runs two coroutines on ApplicationScope. One waits TIMEOUT, then
 * stores a ConnectionError event and calls stop. The other calls stop as soon as a WidgetReady
 * event arrives. Whichever finishes first cancels the other through stop. Calling start again
 * cancels any running pair first.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.WidgetEventRepository
import com.syvora.sdk.domain.WidgetLoadingRepository
import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.events.NGEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class WidgetLoadingRepositoryImpl(
    private val eventRepository: WidgetEventRepository,
) : WidgetLoadingRepository {

    private var timerJob: Job? = null
    private var observeJob: Job? = null

    override fun start() {
        Logger.logD(this, "Start widget loading timer")

        // Cancelling the previous jobs keeps a repeated start from leaving an older timer that
        // could still report a ConnectionError.
        timerJob?.cancel()
        observeJob?.cancel()

        timerJob = ApplicationScope.launch {
            timer().collect {
                Logger.logD(this, "Widget doesn't ready in $TIMEOUT msec, sending connection error")
                eventRepository.store(NGEvent.ConnectionError)
                // The error is stored before stop runs, because stop also cancels this coroutine's
                // own job.
                stop()
            }
        }

        observeJob = ApplicationScope.launch {
            eventRepository.observe()
                .filterIsInstance<NGEvent.WidgetReady>()
                .collect {
                    stop()
                }
        }
    }

    override fun stop() {
        Logger.logD(this, "Stop widget loading timer")

        timerJob?.cancel()
        timerJob = null

        observeJob?.cancel()
        observeJob = null
    }

    companion object {

        /**
         * 30 seconds, which is 30000 ms.
         */
        private val TIMEOUT = TimeUnit.SECONDS.toMillis(30)

        /**
         * The timer emits exactly once after TIMEOUT, so the collector's error branch runs at most
         * once per start.
         */
        private fun timer(): Flow<Unit> = flow {
            delay(TIMEOUT)
            emit(Unit)
        }
    }
}
