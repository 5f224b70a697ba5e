/*
 * Wraps a WidgetOpenRepository in three use cases. Store logs and saves whether the widget is
 * open, Observe exposes the stored value as a Flow, and Load reads it once, both passing through
 * the repository's nullable Boolean.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.logger.Logger
import kotlinx.coroutines.flow.Flow

public sealed class WidgetOpenUseCase {

    public class Store(
        private val repository: WidgetOpenRepository,
    ) : UseCase<Boolean, Unit> {

        override fun invoke(input: Boolean) {
            Logger.logD(this, "Widget is open - $input")
            repository.store(input)
        }
    }

    public class Observe(
        private val repository: WidgetOpenRepository,
    ) : UseCase<Unit, Flow<Boolean?>> {

        override fun invoke(input: Unit): Flow<Boolean?> = repository.observe()
    }

    public class Load(
        private val repository: WidgetOpenRepository,
    ) : UseCase<Unit, Boolean?> {

        override fun invoke(input: Unit): Boolean? = repository.load()
    }

}
