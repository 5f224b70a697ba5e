/*
 * Keeps UI state in a MutableStateFlow that starts at the given default. Subclasses change it with
 * reduce, which applies a function to the current value. Observers only get a read-only StateFlow,
 * and last() reads the current value.
 */
package com.syvora.sdk.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ReducingViewModel<S : ViewModelState>(default: S) : ViewModel(), StateViewModel<S> {

    private val states = MutableStateFlow(default)

    final override fun states(): StateFlow<S> = this.states.asStateFlow()

    protected fun last(): S = this.states.value

    fun reduce(reducer: S.() -> S) {
        this.states.value = states.value.reducer()
    }

}
