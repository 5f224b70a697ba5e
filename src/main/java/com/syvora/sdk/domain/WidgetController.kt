/*
 * Declares a single operation, showWidget, whose behaviour is left to implementations.
 */
package com.syvora.sdk.domain

interface WidgetController {
    fun showWidget()
}
