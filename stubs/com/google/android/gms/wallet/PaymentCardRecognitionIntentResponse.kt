// Stand-in for Google Pay's card recognition intent response (com.google.android.gms.wallet,
// play-services-wallet, not served here): what the task's success listener receives.
package com.google.android.gms.wallet

import android.app.PendingIntent

class PaymentCardRecognitionIntentResponse internal constructor(
    val paymentCardRecognitionPendingIntent: PendingIntent,
)
