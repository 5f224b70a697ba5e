/*
 * Registers the PblCameraView native component for React Native and routes its props into
 * VisionCameraView. Each prop setter stores the new value on the view. When the value differs from
 * the current one, the setter also records the prop name in a shared per-view list. Once React
 * finishes applying a batch of props, the collected names go to the view's update call and the
 * list is cleared. Scan results reach JavaScript through a direct event.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class PblCameraViewManager(private val reactContext: ReactApplicationContext) :
    ViewGroupManager<VisionCameraView>() {
    companion object {
        /**
         * Name JavaScript uses to look up this native view.
         */
        private const val REACT_CLASS = "PblCameraView"

        // Props changed per view since the last update transaction
        val cameraViewTransactions = HashMap<VisionCameraView, ArrayList<String>>()

        /**
         * Creates the list on a view's first change in a batch, so props changed together reach
         * update as one list, e.g. ["fps", "torch"].
         */
        private fun addChangedPropToTransaction(view: VisionCameraView, changedProp: String) {
            if (cameraViewTransactions[view] == null) {
                cameraViewTransactions[view] = ArrayList()
            }
            cameraViewTransactions[view]!!.add(changedProp)
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VisionCameraView {
        return VisionCameraView(reactContext)
    }

    override fun onAfterUpdateTransaction(view: VisionCameraView) {
        super.onAfterUpdateTransaction(view)
        // A view with no recorded change gets an empty list. Removing the entry starts the next
        // batch from nothing and drops the map's reference to the view.
        view.update(cameraViewTransactions[view] ?: ArrayList())
        cameraViewTransactions.remove(view)
    }

    /**
     * Maps the native event name "onScanHandler" to the "onScan" callback prop in JavaScript.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.of("onScanHandler", MapBuilder.of("registrationName", "onScan"))
    }

    @ReactProp(name = "fps", defaultInt = -1)
    fun setFps(view: VisionCameraView, fps: Int) {
        if (view.fps != fps) {
            addChangedPropToTransaction(view, "fps")
        }
        // Zero or below, including the -1 default, is stored as 1.
        view.fps = if (fps > 0) fps else 1
    }

    @ReactProp(name = "isActive")
    fun setIsActive(view: VisionCameraView, isActive: Boolean) {
        if (view.isActive != isActive) {
            addChangedPropToTransaction(view, "isActive")
        }
        view.isActive = isActive
    }

    @ReactProp(name = "torch")
    fun setTorch(view: VisionCameraView, torch: String) {
        if (view.torch != torch) {
            addChangedPropToTransaction(view, "torch")
        }
        view.torch = torch
    }

    @ReactProp(name = "formats")
    fun setFormats(view: VisionCameraView, formats: ReadableArray) {
        if (view.formats != formats) {
            addChangedPropToTransaction(view, "formats")
        }
        view.formats = formats
    }

    @ReactProp(name = "checkInverted")
    fun setCheckInverted(view: VisionCameraView, checkInverted: Boolean) {
        if (view.checkInverted != checkInverted) {
            addChangedPropToTransaction(view, "checkInverted")
        }
        view.checkInverted = checkInverted
    }

    @ReactProp(name = "crop")
    fun setCrop(view: VisionCameraView, crop: Boolean) {
        if (view.crop != crop) {
            addChangedPropToTransaction(view, "crop")
        }
        view.crop = crop
    }

    @ReactProp(name = "autoZoom")
    fun setAutoZoom(view: VisionCameraView, autoZoom: Boolean) {
        if (view.autoZoom != autoZoom) {
            addChangedPropToTransaction(view, "autoZoom")
        }
        view.autoZoom = autoZoom
    }


    @ReactProp(name = "resolution")
    fun setResolution(view: VisionCameraView, res: Int) {
        // Unknown numbers fall back to R_720, and the change check compares the mapped value, so 7
        // and 1 both count as R_720.
        val resolution = ScanResolution.fromInt(res)
        if (view.resolution != resolution) {
            addChangedPropToTransaction(view, "resolution")
        }
        view.resolution = resolution
    }

    override fun getName(): String {
        return REACT_CLASS
    }
}
