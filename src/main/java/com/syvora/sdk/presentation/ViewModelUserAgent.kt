/*
 * Supplies a user agent string, which may be null.
 */
package com.syvora.sdk.presentation

interface ViewModelUserAgent {

    val userAgent: String?

}
