/*
 * Stores one current NGSession, read directly through load or continuously through observe.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.NGSession
import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    fun store(input: NGSession)

    fun load(): NGSession?

    fun observe(): Flow<NGSession?>

    fun clear()

}
