/*
 * Wraps the two WidgetLoadingRepository calls as use cases; the Unit input is ignored, and each
 * invoke forwards to start or stop.
 */
package com.syvora.sdk.domain

sealed class WidgetLoadingUseCase {

    class Start(
        private val repository: WidgetLoadingRepository
    ): UseCase<Unit, Unit> {
        override fun invoke(input: Unit) = repository.start()
    }

    class Stop(
        private val repository: WidgetLoadingRepository
    ): UseCase<Unit, Unit> {
        override fun invoke(input: Unit) = repository.stop()
    }
}
