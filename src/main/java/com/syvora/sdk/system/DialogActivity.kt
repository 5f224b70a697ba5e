/*
 * Base for title-less dialog-style activities that log their lifecycle, skip transition animations
 * on start and pause, and give subclasses a translate helper that turns Text into display
 * characters.
 */
package com.syvora.sdk.system

import android.content.res.Resources
import android.os.Bundle
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import com.syvora.sdk.di.SharedKoinComponent
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Text

abstract class DialogActivity : AppCompatActivity(), SharedKoinComponent {

    /**
     * Turns a Text into characters, reading a string resource with its format arguments.
     */
    protected val translate: Resources.(Text) -> CharSequence = { text ->
        when (text) {
            is Text.Chars -> text.chars
            is Text.Resource -> getString(text.resId, *text.args.toTypedArray())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar; this must happen before any content view is set, which is left to
        // subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        Logger.logD(this, "${javaClass.simpleName} created")
    }

    override fun onStart() {
        super.onStart()
        Logger.logD(this, "${javaClass.simpleName} started")
        // Passing 0 for enter and exit suppresses the animation.
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        Logger.logD(this, "${javaClass.simpleName} paused")
        overridePendingTransition(0, 0)
    }
}
