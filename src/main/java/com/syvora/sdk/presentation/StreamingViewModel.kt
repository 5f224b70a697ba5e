/*
 * Builds the state stream lazily on the first states() call and caches it for later calls. One
 * upstream collection in viewModelScope is shared by all collectors.
 */
package com.syvora.sdk.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn

abstract class StreamingViewModel<S : ViewModelState> : ViewModel(), StateViewModel<S> {

    private var channel: Flow<S>? = null

    protected abstract fun createStates(): Flow<S>

    final override fun states(): Flow<S> {
        var channel = this.channel
        if (channel == null) {
            // conflate drops intermediate values for slow collectors. Eagerly starts collecting at
            // once, and a replay of 1 gives new collectors the latest state. distinctUntilChanged
            // skips consecutive equal states.
            channel = createStates()
                .conflate()
                .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
                .distinctUntilChanged()
            this.channel = channel
        }
        return channel
    }
}
