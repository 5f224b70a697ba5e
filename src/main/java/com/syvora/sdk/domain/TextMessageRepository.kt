/*
 * Contract for one optional text message: observe it, load, store and clear.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.TextMessage
import kotlinx.coroutines.flow.Flow

interface TextMessageRepository {

    fun observe(): Flow<TextMessage?>

    fun load(): TextMessage?

    fun store(input: TextMessage)

    fun clear()
}
