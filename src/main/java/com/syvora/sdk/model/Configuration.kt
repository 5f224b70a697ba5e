/*
 * Holds the brand ID, four server URLs, spinner look, language and currency codes; web view
 * caching and cookie clearing default to on, and showing UI defaults to off.
 */
package com.syvora.sdk.model

data class Configuration(
    val brandID: String,
    val apiServerURL: String,
    val gameServerURL: String,
    val widgetsServerURL: String,
    val spinnerUrl: String,
    val spinnerBackgroundColor: String,
    val languageCode: String,
    val currencyCode: String,
    val webViewCachingEnabled: Boolean = true,
    val showUi: Boolean = false,
    val clearCookies: Boolean = true,
)
