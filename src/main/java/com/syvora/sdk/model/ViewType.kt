/*
 * Enum with two values distinguishing game views from widget views.
 */
package com.syvora.sdk.model

enum class ViewType {
    GAME,
    WIDGET,
}
