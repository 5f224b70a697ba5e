@file:JvmName("SyvoRaEventListenerKt")

package ca.pridevel.digitalsolutions.android.libs.neo

/**
 * Device event name JS must subscribe to. Each SDK event is told apart by its "eventName" field.
 */
const val NeoEvent = "NeoSdk.Event"
