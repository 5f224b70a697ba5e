/*
 * Two-value enum recording whether the app is in the background or foreground.
 */
package com.syvora.sdk.model

enum class AppState {
    BACKGROUND,
    FOREGROUND
}
