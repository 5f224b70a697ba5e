/*
 * Closes everything by clearing the session first, then sending CloseAll to the game event stream
 * and after that to the widget event stream.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent

sealed class CloseUseCase {

    class CloseAll(
        private val gameEvent: GameEventUseCase.NewEvent,
        private val widgetEvent: WidgetEventUseCase.NewEvent,
        private val clearSession: SessionUseCase.Clear
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {

            clearSession()

            gameEvent(NGEvent.CloseAll)
            widgetEvent(NGEvent.CloseAll)
        }
    }
}
