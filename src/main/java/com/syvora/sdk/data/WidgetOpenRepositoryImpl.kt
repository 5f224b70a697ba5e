/*
 * Holds one open flag in a MutableStateFlow that starts as false. Observers receive the current
 * value and then each distinct change.
 */
package com.syvora.sdk.data

import com.syvora.sdk.domain.WidgetOpenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class WidgetOpenRepositoryImpl : WidgetOpenRepository {

    private val values = MutableStateFlow(false)

    override fun store(input: Boolean) {
        values.value = input
    }

    override fun load(): Boolean {
        return values.value
    }

    override fun observe(): Flow<Boolean> {
        return values
    }
}
