/*
 * Base camera error whose message is prefixed with its domain and id, as "[domain/id] message".
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

abstract class CameraError(
    val domain: String,
    val id: String,
    message: String,
    cause: Throwable? = null
): Throwable("[$domain/$id] $message", cause)
