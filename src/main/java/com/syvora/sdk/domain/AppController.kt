/*
 * Supplies an application identifier and an app version, each as a string.
 */
package com.syvora.sdk.domain

interface AppController {
    fun getApplicationID(): String

    fun getAppVersion(): String
}
