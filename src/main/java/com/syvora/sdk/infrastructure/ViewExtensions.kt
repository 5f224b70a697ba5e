/*
 * Lazily finds views, hides the soft keyboard and toggles the visibility of several views. Lookups
 * run when first read, so read them only after the layout exists.
 */
package com.syvora.sdk.infrastructure

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlin.LazyThreadSafetyMode

/**
 * NONE skips locking, so each value must be read from one thread only.
 */
fun <T> lazyUi(initializer: () -> T): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE, initializer)

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : View> Activity.bindView(@IdRes id: Int): Lazy<T> = lazyUi { findViewById<T>(id) }

@Suppress("NOTHING_TO_INLINE", "unused")
inline fun <reified T : View> Activity.bindViewSafe(@IdRes id: Int): Lazy<T> = lazyUi { findViewById<T>(id) }

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : View> View.bindView(@IdRes id: Int): Lazy<T> = lazyUi { findViewById<T>(id) }

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : View> RecyclerView.ViewHolder.bindView(@IdRes id: Int): Lazy<T> = lazyUi { itemView.findViewById<T>(id) }

/**
 * Null means no input method service; otherwise the service's result for the window's token.
 */
fun Activity.hideKeyboard(): Boolean? {
    ContextCompat.getSystemService(this, InputMethodManager::class.java)?.let {
        return it.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
    return null
}

/**
 * Also null when the fragment has no activity.
 */
fun Fragment.hideKeyboard(): Boolean? = activity?.hideKeyboard()

fun setVisibility(visible: Boolean, vararg views: View) {
    // GONE also frees the view's layout space.
    views.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
}
