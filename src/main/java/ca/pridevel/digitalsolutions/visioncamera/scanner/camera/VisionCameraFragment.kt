/*
 * Fragment that hosts a VisionCameraView and refuses to build it unless camera permission is
 * already granted.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class VisionCameraFragment: Fragment() {
    private var visionCameraView: VisionCameraView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The permission is checked before the view is built, so without camera permission
        // onCreateView throws CameraPermissionError and returns no view.
        if (ContextCompat.checkSelfPermission(requireNotNull(this.context), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            throw CameraPermissionError()

        // requireNotNull throws if the fragment has no context, and the created view is kept in a
        // field.
        visionCameraView = VisionCameraView(requireNotNull(this.context))
        return visionCameraView!!
    }

}
