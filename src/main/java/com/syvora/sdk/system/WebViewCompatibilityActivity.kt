package com.syvora.sdk.system

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.syvora.sdk.R
import com.syvora.sdk.infrastructure.canHandleIntent

/**
 * Tells the user that the WebView is too old and offers its update in the store.
 */
internal class WebViewCompatibilityActivity : DialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setMessage(R.string.message_old_web_view)
            .setPositiveButton(R.string.update) { _, _ ->
                val store = Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL))
                startActivity(if (canHandleIntent(store)) store else Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE_URL)))
                finish()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    companion object {
        private const val STORE_URL = "market://details?id=com.google.android.webview"
        private const val WEB_STORE_URL = "https://play.google.com/store/apps/details?id=com.google.android.webview"
    }
}
