/*
 * Launches GameActivity in a new task from whatever Context the controller holds.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent
import com.syvora.sdk.domain.GameController
import com.syvora.sdk.system.GameActivity

class GameControllerImpl(val context: Context) : GameController {

    override fun startGame() {
        context.startActivity(
            Intent(
                context, GameActivity::class.java
            ).apply {
                // NEW_TASK is required because the context may not be an Activity, and starting an
                // activity from a non-Activity context without it throws.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            })
    }
}
