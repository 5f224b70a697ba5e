/*
 * An observable store of JsInjection values that can be stored and cleared.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.JsInjection

import kotlinx.coroutines.flow.Flow

interface JsInjectionRepository {

    fun observe(): Flow<JsInjection>

    fun store(input: JsInjection)

    fun clear()
}
