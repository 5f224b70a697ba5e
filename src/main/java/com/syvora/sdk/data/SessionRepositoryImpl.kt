/*
 * Holds the current session in memory. store() replaces it, clear() sets it to null and load()
 * reads it, while observe() returns the StateFlow, which gives collectors the current session and
 * then each change.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.model.NGSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionRepositoryImpl : SessionRepository {

    private val values: MutableStateFlow<NGSession?> = MutableStateFlow(null)

    override fun store(input: NGSession) {
        values.value = input
    }

    override fun load(): NGSession? {
        return values.value
    }

    override fun observe(): Flow<NGSession?> {
        return values
    }

    override fun clear() {
        values.value = null
    }
}
