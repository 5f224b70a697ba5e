package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

/**
 * Thrown as "permission/camera-permission-denied" when the app has no CAMERA permission.
 */
class CameraPermissionError :
    CameraError(
        "permission",
        "camera-permission-denied",
        "The CAMERA permission was not granted!")
