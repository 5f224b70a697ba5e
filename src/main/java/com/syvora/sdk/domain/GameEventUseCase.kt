/*
 * Routes game events through GameEventRepository. NewRawEvent converts a raw string with
 * WebViewEventsConvertor and hands the result to NewEvent, which stores it. Observe exposes the
 * repository's stream.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.Flow

sealed class GameEventUseCase {
    class Observe(
        private val repository: GameEventRepository
    ) : UseCase<Unit, Flow<NGEvent?>> {
        /**
         * This widens Flow<NGEvent> to Flow<NGEvent?>, so consumers must handle null even though
         * the repository's type admits none.
         */
        override operator fun invoke(input: Unit): Flow<NGEvent?> {
            return repository.observe()
        }
    }

    class NewEvent(
        private val repository: GameEventRepository
    ) : UseCase<NGEvent, Unit> {

        override operator fun invoke(input: NGEvent) {
            repository.store(input)
        }
    }

    class NewRawEvent(private val newEvent: NewEvent, private val converter: WebViewEventsConvertor) :
        UseCase<String, Unit> {

        override operator fun invoke(input: String) {
            newEvent(converter.toDomain(input))
        }
    }
}
