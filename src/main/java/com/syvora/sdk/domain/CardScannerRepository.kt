/*
 * Holds card scanner state, read now through load or as a flow.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.CardScannerState
import kotlinx.coroutines.flow.Flow

interface CardScannerRepository {

    fun observe(): Flow<CardScannerState>
    fun load(): CardScannerState
    fun store(input: CardScannerState)
}
