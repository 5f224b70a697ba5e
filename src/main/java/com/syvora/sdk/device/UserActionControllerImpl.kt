/*
 * Turns URLs into launches of other apps from a Context that may not be an activity, so every
 * intent carries FLAG_ACTIVITY_NEW_TASK. Dial and mail intents start only when canHandleIntent
 * passes; otherwise the call does nothing.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.syvora.sdk.domain.UserActionController
import com.syvora.sdk.infrastructure.canHandleIntent

class UserActionControllerImpl(val context: Context) : UserActionController {

    override fun call(url: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (context.canHandleIntent(intent)) {
            context.startActivity(intent)
        }
    }

    override fun mailto(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (context.canHandleIntent(intent)) {
            context.startActivity(intent)
        }
    }

    override fun openCustomTab(url: String) {
        CustomTabsIntent.Builder().build().apply {

            // Assigning flags replaces any set by the builder rather than adding to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            launchUrl(context, Uri.parse(url))
        }
    }
}
