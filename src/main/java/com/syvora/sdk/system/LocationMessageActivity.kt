/*
 * Shows the view model's location message in an alert that the user cannot dismiss with back or an
 * outside tap. Its single close button tells the view model, then ends the activity.
 */
package com.syvora.sdk.system

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.presentation.MessageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LocationMessageActivity : DialogActivity() {

    //region Variables

    private val viewModel by viewModel<MessageViewModel>()

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown once; the dialog stays while the activity is paused and resumed.
        showDialog()
    }

    //endregion

    //region Internal methods

    private fun showDialog() {
        val message = viewModel.locationMessage

        // Because the dialog is not cancelable, the close button is the only way out, and it
        // always runs messageClosed before finish.
        AlertDialog.Builder(this)
            .setMessage(resources.translate(message))
            .setPositiveButton(getString(R.string.close)) { dialog, _ ->
                Logger.logD(this, "User closed location dialog")
                viewModel.messageClosed()
                dialog.cancel()
                finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    //endregion
}
