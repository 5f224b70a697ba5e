/*
 * Chrome-client contract for handling a new-window request carried in an Android Message.
 */
package com.syvora.sdk.presentation

import android.os.Message

interface ViewModelWindowOpen : ChromeClient {
    fun newWindowOpen(resultMsg: Message?)
}
