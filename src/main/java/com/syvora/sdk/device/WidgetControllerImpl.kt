/*
 * Opens WidgetActivity in a new task, which is required when the held Context is not an activity.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent

import com.syvora.sdk.domain.WidgetController
import com.syvora.sdk.system.WidgetActivity

class WidgetControllerImpl(val context: Context) : WidgetController {

    override fun showWidget() {
        val intent = Intent(context, WidgetActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
