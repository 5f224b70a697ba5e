/*
 * Six lifecycle stages from create to destroy, plus an UNCERTAIN value.
 */
package com.syvora.sdk.model

// Lifecycle events
enum class LifeCycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    UNCERTAIN
}
