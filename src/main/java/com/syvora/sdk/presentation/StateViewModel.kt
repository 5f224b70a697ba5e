/*
 * Contract for view models that publish a stream of ViewModelState values.
 */
package com.syvora.sdk.presentation

import kotlinx.coroutines.flow.Flow

interface StateViewModel<S : ViewModelState> {
    fun states() : Flow<S>
}
