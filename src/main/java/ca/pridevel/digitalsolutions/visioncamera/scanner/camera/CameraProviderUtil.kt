/*
 * Supplies a camera selector that always picks the device's default back-facing camera.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import androidx.camera.core.CameraSelector

class CameraProviderUtil {
    val selector: CameraSelector
        get() {
            return CameraSelector.DEFAULT_BACK_CAMERA
        }
}
