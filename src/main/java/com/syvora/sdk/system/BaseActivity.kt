/*
 * Full-screen base activity: onCreate hides the system bars, then inflates the layout id passed to
 * the constructor. Each lifecycle callback logs the concrete class name after calling super, and
 * onStart and onPause turn off transition animations by passing 0 for both.
 */
package com.syvora.sdk.system

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.syvora.sdk.di.SharedKoinComponent
import com.syvora.sdk.infrastructure.logger.Logger

abstract class BaseActivity(
    open val layoutId: Int
) : AppCompatActivity(), SharedKoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the window is already edge-to-edge when the layout is
        // inflated.
        hideSystemBars()
        setContentView(layoutId)
        Logger.logD(this, "${javaClass.simpleName} created")
    }

    override fun onStart() {
        super.onStart()
        Logger.logD(this, "${javaClass.simpleName} started")
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        Logger.logD(this, "${javaClass.simpleName} resumed")
    }

    override fun onPause() {
        super.onPause()
        Logger.logD(this, "${javaClass.simpleName} paused")
        overridePendingTransition(0, 0)
    }

    override fun onStop() {
        super.onStop()
        Logger.logD(this, "${javaClass.simpleName} stopped")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.logD(this, "${javaClass.simpleName} destroyed")
    }

    private fun hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // If no controller is returned, the method stops here: content still draws behind the bars
        // but they stay visible.
        val controller = ViewCompat.getWindowInsetsController(window.decorView) ?: return
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
