package com.syvora.sdk.model

// Script to inject into a view of the given type
data class JsInjection(
    val viewType: ViewType,
    val script: String
)
