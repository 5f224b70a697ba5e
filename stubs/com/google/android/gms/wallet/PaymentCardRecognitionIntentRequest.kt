// Stand-in for Google Pay's card recognition request (com.google.android.gms.wallet,
// play-services-wallet, not served here).
package com.google.android.gms.wallet

class PaymentCardRecognitionIntentRequest private constructor() {
    companion object {
        @JvmStatic
        fun getDefaultInstance(): PaymentCardRecognitionIntentRequest = PaymentCardRecognitionIntentRequest()
    }
}
