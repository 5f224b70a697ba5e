/*
 * Declares two parameterless display operations, a message and a location notification.
 */
package com.syvora.sdk.domain

interface MessageController {

    fun showMessage()

    fun showLocationNotification()
}
