/*
 * Shows the view model's pending message as a modal alert and finishes the activity once the user
 * acknowledges it, or straight away when there is no message to show.
 */
package com.syvora.sdk.system

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.presentation.MessageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageActivity : DialogActivity() {
    
    private val viewModel: MessageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDialog()
    }

    private fun showDialog() {
        val message = viewModel.message
        // With no message the activity finishes at once and no dialog is built.
        if (message == null) finish()
        else AlertDialog.Builder(this).apply {
            setTitle(translate(resources, message.title))
            setMessage(translate(resources, message.message))
            setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                Logger.logD(this@MessageActivity, "User pressed Ok in message dialog")
                dialog.cancel()
                finish()
            }
            // Back presses and outside taps can't dismiss the dialog, so the OK handler is the
            // only path that finishes the activity.
            setCancelable(false)
            create().show()
        }
    }
}
