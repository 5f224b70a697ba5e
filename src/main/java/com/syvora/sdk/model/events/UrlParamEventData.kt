/*
 * Carries URL parameter values as a list of strings named key.
 */
package com.syvora.sdk.model.events

data class UrlParamEventData(
    val key: List<String>
)
