/*
 * Writes debug and error messages to Android logcat under a fixed tag, each prefixed with the
 * caller's class name.
 */
package com.syvora.sdk.infrastructure.logger

import android.util.Log

class AndroidLogger : LogProcessor {

    override fun logD(className: String, message: String) {
        Log.println(Log.DEBUG, TAG, prepareMsg(className, message))
    }

    override fun logE(className: String, message: String) {
        Log.println(Log.ERROR, TAG, prepareMsg(className, message))
    }

    private fun prepareMsg(className: String, message: String): String {
        // A blank class name adds no prefix; otherwise "Foo" and "hi" give "Foo: hi".
        return "${className.takeIf { it.isNotBlank() }?.let { "$it: " } ?: ""}$message"
    }

    override val alwaysLog = false

    companion object {
        private const val TAG = "NGSDK"
    }
}
