/*
 * Mirrors the whole process's lifecycle, via ProcessLifecycleOwner, into two state flows: the
 * latest lifecycle event and a coarse foreground/background flag. A single observer registered in
 * init writes both, and callers either collect the flows or read the current values through the
 * properties. Being StateFlows, they give collectors the latest value at once and do not re-emit
 * equal values.
 */
package com.syvora.sdk.device

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.syvora.sdk.domain.LifeCycleController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.AppState
import com.syvora.sdk.model.LifeCycleEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class LifeCycleControllerImpl : LifeCycleController {

    /**
     * Starts as FOREGROUND before any event arrives and changes only on ON_RESUME and ON_PAUSE, so
     * ON_START and ON_STOP leave it as it was.
     */
    private val appStates = MutableStateFlow(AppState.FOREGROUND)
    /**
     * Holds UNCERTAIN until the observer's first event.
     */
    private val lifeCycleEvents = MutableStateFlow(LifeCycleEvent.UNCERTAIN)

    init {
        // On registration the observer is brought up to the process's current state, so a
        // controller created while the app is resumed receives ON_CREATE, ON_START and ON_RESUME
        // in turn.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    Logger.logD(this, "New life cycle event - $event")
                    val currentEvent = when (event) {
                        Lifecycle.Event.ON_START -> LifeCycleEvent.ON_START
                        Lifecycle.Event.ON_RESUME -> LifeCycleEvent.ON_RESUME
                        Lifecycle.Event.ON_PAUSE -> LifeCycleEvent.ON_PAUSE
                        Lifecycle.Event.ON_STOP -> LifeCycleEvent.ON_STOP
                        Lifecycle.Event.ON_CREATE -> LifeCycleEvent.ON_CREATE
                        Lifecycle.Event.ON_DESTROY -> LifeCycleEvent.ON_DESTROY
                        // Needed so the when expression covers every Lifecycle.Event value.
                        Lifecycle.Event.ON_ANY -> LifeCycleEvent.UNCERTAIN
                    }
                    lifeCycleEvents.value = currentEvent

                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            appStates.value = AppState.FOREGROUND
                        }
                        Lifecycle.Event.ON_PAUSE -> {
                            appStates.value = AppState.BACKGROUND
                        }
                        else -> {
                        }
                    }
                }
            },
        )
    }

    /**
     * Returns the mutable flow typed as Flow, so the setter is not part of the returned type.
     */
    override fun observeLifeCycleEvents(): Flow<LifeCycleEvent> {
        return lifeCycleEvents
    }

    override fun observeAppState(): Flow<AppState> {
        return appStates
    }

    override val lifeCycleEvent: LifeCycleEvent get() {
        return lifeCycleEvents.value
    }

    override val appState: AppState get() {
        return appStates.value
    }
}
