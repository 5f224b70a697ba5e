/*
 * A widget name plus optional string params, which default to null rather than an empty map.
 */
package com.syvora.sdk.model

import java.util.HashMap

data class WidgetConfiguration(
    val widgetName: String,
    val params: HashMap<String, String>? = null,
)
