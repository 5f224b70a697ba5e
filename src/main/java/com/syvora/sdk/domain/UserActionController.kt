/*
 * Contract for user actions that each take a URL.
 */
package com.syvora.sdk.domain

interface UserActionController {
    fun call(url: String)
    fun openCustomTab(url: String)
    fun mailto(url: String)
}
