/*
 * Camera error reported under domain "system" with id "no-camera-manager".
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

class CameraManagerUnavailableError :
    CameraError(
        "system",
        "no-camera-manager",
        "The Camera manager instance was unavailable for the current Application!")
