/*
 * Drives the card scanner through one shared state repository. Open stores the open request, Store
 * records any state, and Observe exposes the stream. ObserveResult subscribes on the application
 * scope. For each CardData state, it injects a script into the widget view that hands the scanned
 * fields to ng_fw.inputScannedPaymentCard.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.infrastructure.ApplicationScope
import com.syvora.sdk.model.CardScannerState
import com.syvora.sdk.model.JsInjection
import com.syvora.sdk.model.ViewType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

sealed class CardScannerUseCase {

    class Observe(
        private val repository: CardScannerRepository,
    ) : UseCase<Unit, Flow<CardScannerState>> {

        override fun invoke(input: Unit): Flow<CardScannerState> = repository.observe()
    }

    class Store(
        private val repository: CardScannerRepository,
    ) : UseCase<CardScannerState, Unit> {

        override fun invoke(input: CardScannerState) {
            repository.store(input)
        }
    }

    class ObserveResult(
        private val repository: CardScannerRepository,
        private val injectJs: InjectJsUseCase.Inject,
    ) : UseCase<Unit, Unit> {

        /**
         * Each call starts a new collector that lives as long as ApplicationScope, so calling this
         * twice injects every card result twice.
         */
        override fun invoke(input: Unit) {
            repository.observe()
                .onEach { state ->
                    if (state is CardScannerState.CardData) {
                        injectJs(JsInjection(viewType = ViewType.WIDGET, script = resultScript(state)))
                    }
                }
                .launchIn(ApplicationScope)
        }

        /**
         * Every field is escaped before interpolation, so quotes, backslashes or line breaks in
         * the card data can't end the string literal early.
         */
        private fun resultScript(data: CardScannerState.CardData) =
            """(function() {
                        ng_fw.inputScannedPaymentCard({
                        cardholder: '${data.cardholder.escapeJs()}',
                        cardNumber: '${data.cardNumber.escapeJs()}',
                        expirationMonth: '${data.expirationMonth.escapeJs()}',
                        expirationYear: '${data.expirationYear.escapeJs()}'
                        })
                    })();""".trimIndent()

        // Makes a value safe to place inside a single-quoted JS string literal.
        private fun String.escapeJs() =
            replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }

    class Open(
        private val repository: CardScannerRepository,
    ) : UseCase<Unit, Unit> {

        override fun invoke(input: Unit) {
            repository.store(CardScannerState.OpenCardScanner)
        }
    }
}
