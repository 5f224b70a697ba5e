/*
 * Feeds widget events into a WidgetEventRepository and reads them back. NewRawEvent converts a raw
 * web view JSON string with WebViewEventsConvertor and hands the result to NewEvent, which stores
 * it. Observe returns the repository's Flow.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.events.NGEvent
import kotlinx.coroutines.flow.Flow

sealed class WidgetEventUseCase {
    class NewEvent(
        private val repository: WidgetEventRepository
    ): UseCase<NGEvent, Unit> {

        override fun invoke(input: NGEvent) {
            repository.store(input)
        }
    }

    class NewRawEvent(
        private val newEvent: NewEvent,
        private val converter: WebViewEventsConvertor
    ): UseCase<String, Unit> {

        override fun invoke(input: String) {
            // If conversion throws, the exception propagates and nothing is stored.
            newEvent(converter.toDomain(input))
        }
    }

    class Observe(
        private val repository: WidgetEventRepository
    ): UseCase<Unit, Flow<NGEvent>> {

        override fun invoke(input: Unit): Flow<NGEvent> = repository.observe()
    }
}
