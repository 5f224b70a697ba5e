// Stand-in for Google Pay's payments client (com.google.android.gms.wallet, play-services-wallet,
// not served here). A payment service: card recognition answers "not available" through the
// task's failure listener, unless a test's own call set cardRecognitionResult. Tasks are the real
// play-services-tasks ones.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") options: Wallet.WalletOptions,
) {

    /**
     * Fails with an ApiException ("not available") unless [cardRecognitionResult] is set; then the
     * pending intent starts the scanner screen, whose intent carries that result back as data.
     */
    fun getPaymentCardRecognitionIntent(
        request: PaymentCardRecognitionIntentRequest,
    ): Task<PaymentCardRecognitionIntentResponse> {
        val result = cardRecognitionResult
            ?: return Tasks.forException(
                ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Payment card recognition is not available"))
            )
        val intent = result.putInto(Intent(ACTION_RECOGNIZE_CARD).setPackage(activity.packageName))
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Tasks.forResult(PaymentCardRecognitionIntentResponse(pendingIntent))
    }

    companion object {
        const val ACTION_RECOGNIZE_CARD = "com.google.android.gms.wallet.RECOGNIZE_CARD"

        /** The card the scanner recognizes; null (the default) means card recognition is not available. */
        @Volatile
        @JvmStatic
        var cardRecognitionResult: PaymentCardRecognitionResult? = null
    }
}
