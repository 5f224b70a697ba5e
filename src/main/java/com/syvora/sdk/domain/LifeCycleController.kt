package com.syvora.sdk.domain

import com.syvora.sdk.model.AppState
import com.syvora.sdk.model.LifeCycleEvent
import kotlinx.coroutines.flow.Flow

/**
 * Responsible for handling app's background/foreground state changes
 */
interface LifeCycleController {

    /**
     * Returns current app state
     */
    val appState: AppState

    /**
     * Returns current life cycle event
     */
    val lifeCycleEvent: LifeCycleEvent

    /**
     * Returns flow of app's state changes (background/foreground)
     */
    fun observeAppState(): Flow<AppState>

    /**
     * Returns flow of app's life cycle events
     */
    fun observeLifeCycleEvents(): Flow<LifeCycleEvent>
}
