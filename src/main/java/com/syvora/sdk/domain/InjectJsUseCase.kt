/*
 * Thin use cases over JsInjectionRepository: Inject stores an injection, Observe returns the
 * repository's flow, and Clear empties it. Producers and consumers share injections only through
 * that repository.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.JsInjection
import kotlinx.coroutines.flow.Flow

sealed class InjectJsUseCase {

    class Inject(
        private val repository: JsInjectionRepository
    ) : UseCase<JsInjection, Unit> {

        override operator fun invoke(input: JsInjection) {
            // The injection is passed on without validation.
            repository.store(input)
        }
    }

    class Observe(
        private val repository: JsInjectionRepository
    ) : UseCase<Unit, Flow<JsInjection>> {

        override operator fun invoke(input: Unit): Flow<JsInjection> = repository.observe()
    }

    class Clear(
        private val repository: JsInjectionRepository
    ) : UseCase<Unit, Unit> {

        override operator fun invoke(input: Unit) {
            repository.clear()
        }
    }
}
