/*
 * Models the card scanner as a closed set of states: idle, a request to open it, the scanned
 * card's details, or an error with code and message.
 */
package com.syvora.sdk.model

sealed interface CardScannerState {
    object Idle : CardScannerState
    object OpenCardScanner: CardScannerState
    data class CardData(val cardholder: String, val cardNumber: String, val expirationMonth: String, val expirationYear: String) : CardScannerState
    data class CardError(val code: String, val message: String) : CardScannerState
}
