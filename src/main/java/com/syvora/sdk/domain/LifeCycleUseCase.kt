/*
 * Exposes the controller's life cycle event flow, unchanged, as a use case.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.LifeCycleEvent
import kotlinx.coroutines.flow.Flow

sealed class LifeCycleUseCase private constructor() {

    class Observe(
        private val controller: LifeCycleController
    ) : UseCase<Unit, Flow<LifeCycleEvent>> {

        override fun invoke(input: Unit): Flow<LifeCycleEvent> = controller.observeLifeCycleEvents()
    }
}
