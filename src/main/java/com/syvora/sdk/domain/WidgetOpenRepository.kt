/*
 * Declares storage for a widget open flag, with a write, a synchronous read and a Flow of its
 * value.
 */
package com.syvora.sdk.domain

import kotlinx.coroutines.flow.Flow

interface WidgetOpenRepository {
    fun store(input: Boolean)
    fun observe(): Flow<Boolean>
    fun load(): Boolean
}
