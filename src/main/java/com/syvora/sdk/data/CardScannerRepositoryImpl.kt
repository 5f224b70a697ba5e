/*
 * Keeps the current card scanner state in a state flow, read at once through load or as a stream
 * through observe.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.model.CardScannerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CardScannerRepositoryImpl : CardScannerRepository {

    /**
     * Begins as Idle; storing the same state again does not notify collectors, since StateFlow
     * emits only distinct values.
     */
    private val values = MutableStateFlow<CardScannerState>(CardScannerState.Idle)

    override fun store(input: CardScannerState) {
        values.value = input
    }

    override fun load(): CardScannerState {
        return values.value
    }

    override fun observe(): Flow<CardScannerState> {
        return values.asStateFlow()
    }
}
