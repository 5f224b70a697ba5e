/*
 * Combines widget and game event streams and forwards them to a callback supplied by the app.
 * Observe merges the two repository flows and emits events from either one as they arrive.
 * ObserveForApp collects that merged flow in ApplicationScope, drops internal event types through
 * shouldSendEvent, and keeps a single active Job, so each call replaces the previous subscription.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

sealed class AppEventUseCase {

    class Observe(
        private val widgetRepository: WidgetEventRepository,
        private val gameRepository: GameEventRepository,
    ) : UseCase<Unit, Flow<NGEvent>> {
        override fun invoke(input: Unit): Flow<NGEvent> {
            return merge(
                widgetRepository.observe(),
                gameRepository.observe(),
            )
        }
    }

    class ObserveForApp(
        private val observeEvents: Observe,
    ) : UseCase<((NGEvent) -> Unit)?, Unit> {

        private var observeEventsJob: Job? = null

        override fun invoke(input: ((NGEvent) -> Unit)?) {
            // Cancelling first means that at most one callback receives events at a time; invoking
            // with null only stops delivery and starts no new collection.
            observeEventsJob?.cancel()
            observeEventsJob = null

            input?.let { callback ->
                observeEventsJob = observeEvents()
                    .filter { shouldSendEvent(it) }
                    .onEach { callback(it) }
                    .launchIn(ApplicationScope)
            }
        }

        // Returns false for event types that are not forwarded to the app callback.
        fun shouldSendEvent(event: NGEvent): Boolean {
            return event !is NGEvent.ClearURLParams &&
                event !is NGEvent.WidgetReady &&
                event !is NGEvent.CloseAll &&
                event !is NGEvent.CommonEvent &&
                event !is NGEvent.UnknownEvent &&
                event !is NGEvent.OpenCardScanner
        }
    }
}
