// Stand-in for Google Pay's card recognition result (com.google.android.gms.wallet,
// play-services-wallet, not served here). It travels as extras of the scanner's intent, which
// comes back as the activity result's data.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentCardRecognitionResult(
    val pan: String,
    val creditCardExpirationDate: CreditCardExpirationDate?,
) {
    internal fun putInto(intent: Intent): Intent = intent.apply {
        putExtra(EXTRA_PAN, pan)
        creditCardExpirationDate?.let {
            putExtra(EXTRA_MONTH, it.month)
            putExtra(EXTRA_YEAR, it.year)
        }
    }

    companion object {
        private const val EXTRA_PAN = "com.google.android.gms.wallet.PAN"
        private const val EXTRA_MONTH = "com.google.android.gms.wallet.EXPIRATION_MONTH"
        private const val EXTRA_YEAR = "com.google.android.gms.wallet.EXPIRATION_YEAR"

        /** The result the intent carries, or null when it carries none. */
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentCardRecognitionResult? {
            val pan = intent.getStringExtra(EXTRA_PAN) ?: return null
            val date = if (intent.hasExtra(EXTRA_MONTH) && intent.hasExtra(EXTRA_YEAR)) {
                CreditCardExpirationDate(intent.getIntExtra(EXTRA_MONTH, 0), intent.getIntExtra(EXTRA_YEAR, 0))
            } else {
                null
            }
            return PaymentCardRecognitionResult(pan, date)
        }
    }
}
