/*
 * Opens the SDK's message screens as new activities from the injected Context.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent

import com.syvora.sdk.domain.MessageController
import com.syvora.sdk.system.LocationMessageActivity
import com.syvora.sdk.system.MessageActivity

internal class MessageControllerImpl(
    val context: Context,
) : MessageController {

    override fun showMessage() {
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity when the context is not an
        // Activity, such as an application context.
        context.startActivity(Intent(context, MessageActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    override fun showLocationNotification() {
        context.startActivity(
            Intent(context, LocationMessageActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    }
}
