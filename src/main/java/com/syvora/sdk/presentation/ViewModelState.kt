package com.syvora.sdk.presentation

/**
 * Upper bound for S in the state view models; it declares no members.
 */
interface ViewModelState {
    // Marker for view model states
}
