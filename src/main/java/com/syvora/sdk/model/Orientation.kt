/*
 * Three orientation choices, where UNSPECIFIED means neither portrait nor landscape.
 */
package com.syvora.sdk.model

enum class Orientation {
    PORTRAIT,

    LANDSCAPE,

    UNSPECIFIED
}
