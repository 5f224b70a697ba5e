// Stands in for the camera device, which Robolectric has none of: it hands pictures to an analyzer
// as CameraX hands it the camera's frames.
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.nio.ByteBuffer

object StandInCamera {
    /**
     * Hands [analyzer] a YUV_420_888 frame taken now whose Y plane is [luminance] (one byte a pixel,
     * row after row) and whose colour planes are grey.
     */
    fun frame(analyzer: ImageAnalysis.Analyzer, luminance: ByteArray, width: Int, height: Int) {
        analyzer.analyze(Frame(luminance, width, height, SystemClock.elapsedRealtimeNanos()))
    }

    private class Plane(private val bytes: ByteArray, private val rowStride: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(luminance: ByteArray, private val width: Int, private val height: Int, private val time: Long) :
        ImageProxy, ImageInfo {
        private val grey = ByteArray((width / 2) * (height / 2)) { 128.toByte() }
        private val planes = arrayOf<ImageProxy.PlaneProxy>(Plane(luminance, width), Plane(grey, width / 2), Plane(grey, width / 2))
        private var cropRect = Rect(0, 0, width, height)

        override fun close() {}
        override fun getCropRect() = cropRect
        override fun setCropRect(rect: Rect?) {
            cropRect = rect ?: Rect(0, 0, width, height)
        }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getPlanes() = planes
        override fun getImageInfo(): ImageInfo = this
        override fun getImage() = null
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = time
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}
