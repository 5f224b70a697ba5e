/*
 * Turns the observed event stream into Unit signals that tell the widget to close. Connection
 * errors, close-all and back-to-lobby events always pass, while widget-close events pass only when
 * the repository flag allows it.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

sealed class CloseWidgetUseCase {
    class Observe(
        private val observeEvents: AppEventUseCase.Observe,
        private val closeWidget: CloseWidgetRepository,
    ) : UseCase<Unit, Flow<Unit>> {
        override fun invoke(input: Unit): Flow<Unit> = observeEvents()
            .filter { event -> when {
                event is NGEvent.ConnectionError || event is NGEvent.CloseAll || event is NGEvent.BackToLobby -> true
                // The flag is loaded first and then cleared, so each widget-close event consumes
                // it; the loaded value, not the cleared one, decides whether the event passes.
                event is NGEvent.WidgetStateClose -> closeWidget.load().also { closeWidget.clear() }
                else -> false
            } }
            .map {}
    }

    class SkipClosing(private val closeWidget: CloseWidgetRepository) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) = closeWidget.skip()
    }
}
