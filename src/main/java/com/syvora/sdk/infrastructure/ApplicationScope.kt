/*
 * A process-wide coroutine scope on the main thread that starts at once when already there;
 * SupervisorJob keeps one child's failure from cancelling the others.
 */
package com.syvora.sdk.infrastructure

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ApplicationScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob()
}
