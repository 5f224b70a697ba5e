/*
 * Adds coroutine binding to BaseActivity: onCreate launches onBindEvents once, paused while the
 * activity is below started; each onStart calls onInitialize and launches a new onBindState, and
 * onStop cancels it before onTerminate.
 */
package com.syvora.sdk.system

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.lifecycle.lifecycleScope

import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.presentation.StateViewModel
import com.syvora.sdk.presentation.ViewModelState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

abstract class FlowActivity(
    override val layoutId: Int
) : BaseActivity(layoutId) {

    /**
     * Used as the parent job of each state-binding coroutine instead of the lifecycleScope job, so
     * onStop can cancel them here.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launchWhenStarted {
            Logger.logD(this, "Bind events for ${this@FlowActivity.javaClass.simpleName}")
            onBindEvents()
        }
    }

    final override fun onStart() {
        super.onStart()
        onInitialize()
        lifecycleScope.launch(coroutineContext) {
            Logger.logD(this, "Bind state for ${this@FlowActivity.javaClass.simpleName}")
            onBindState()
        }
    }

    final override fun onStop() {
        // cancelChildren stops the current binding but leaves the SupervisorJob active, so the
        // next onStart can launch a new one.
        coroutineContext.cancelChildren()
        onTerminate()
        super.onStop()
    }

    @CallSuper
    @UiThread
    protected open fun onInitialize() {

    }

    @CallSuper
    @UiThread
    protected open fun onTerminate() {

    }

    @CallSuper
    @UiThread
    protected open suspend fun onBindEvents() {

    }

    @CallSuper
    @UiThread
    protected open suspend fun onBindState() {

    }

    protected suspend fun <S : ViewModelState> StateViewModel<S>.bindStates(collector: suspend (S) -> Unit) {
        bindBy(this.states(), collector)
    }

    /**
     * Collecting suspends, so a bind hook calling this returns only when the flow ends or its
     * coroutine is cancelled.
     */
    protected suspend fun <S> bindBy(flow: Flow<S>, collector: suspend (S) -> Unit) {
        // Only deliver values while the activity window still has a root view
        flow
            .filter { window.decorView.rootView != null }
            .collect { collector(it) }
    }
}
