/*
 * Links a keep-alive repository to the app's foreground and background state. HandleKeepAlive
 * collects the controller's state flow in ApplicationScope. It runs Start on FOREGROUND and Stop
 * on BACKGROUND. Start does nothing while a widget is reported open. Otherwise it starts the
 * repository when a session exists and stops it when none does.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.AppState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class KeepAliveUseCase private constructor() {

    class HandleKeepAlive(
        private val controller: LifeCycleController,
        private val startKeepAlive: Start,
        private val stopKeepAlive: Stop
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            Logger.logD(this, "Start observing app state for keep alive")

            // Each invoke launches a new collector that lives as long as ApplicationScope, so
            // calling it twice makes every state change dispatch twice.
            controller.observeAppState()
                .onEach { state ->
                    when (state) {
                        AppState.FOREGROUND -> startKeepAlive(Unit)
                        AppState.BACKGROUND -> stopKeepAlive(Unit)
                        else -> Unit
                    }
                }
                .launchIn(ApplicationScope)
        }
    }

    class Start(
        private val hasSession: SessionUseCase.HasSession,
        private val isWidgetOpen: WidgetOpenUseCase.Load,
        private val repository: KeepAliveRepository
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            // Comparing with true means a null answer is treated like false and falls through to
            // the session check.
            if (isWidgetOpen(Unit) == true) return

            if (hasSession(Unit)) {
                repository.start()
            } else {
                repository.stop()
            }
        }
    }

    class Stop(
        private val repository: KeepAliveRepository
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            repository.stop()
        }
    }
}
