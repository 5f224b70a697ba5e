/*
 * Drives PblCameraView through a ReactApplicationContext whose JS listener records each
 * onScanHandler event, then hands the view barcodes drawn with ZXing. The tests check three
 * things. Only the requested formats are reported, and inverted codes count only once
 * checkInverted is set. An update logs only the props whose values changed. VisionCameraFragment
 * refuses to build its view without the CAMERA permission.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import android.Manifest
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PblCameraViewTest {
    /**
     * Each entry is the view tag, the scanned text and the format name, in arrival order. JUnit
     * builds a new instance per test, so the list starts empty in every test.
     */
    private val scans = mutableListOf<List<Any?>>()
    private val rn = ReactApplicationContext(RuntimeEnvironment.getApplication()).apply {
        addPackages(listOf(PblCameraViewPackage()))
        setJSListener { method, args ->
            val event = (args.getOrNull(2) as? ReadableMap)?.toHashMap()
            // Calls other than receiveEvent for onScanHandler are ignored. args[0] is the view tag
            // and args[2] the event map; a missing text or format is recorded as null.
            if (method == "receiveEvent" && args[1] == "onScanHandler") scans += listOf(args[0], event?.get("text"), event?.get("format"))
        }
    }

    // A second later, the camera sees the code (white on black when inverted)
    private fun show(view: VisionCameraView, format: BarcodeFormat, text: String, inverted: Boolean = false) {
        // ZXing returns a BitMatrix in which true marks a dark module. The frame uses the matrix's
        // real width and height, not the requested 240 by 120.
        val m = MultiFormatWriter().encode(text, format, 240, 120)
        SystemClock.sleep(1000)
        // Builds one luminance byte per pixel in row-major order: for a width of 240, index 481 is
        // column 1, row 2. A dark module gives 0 (black) and a light one gives -1, which is 255
        // (white) as an unsigned byte. Setting inverted flips the comparison, so dark modules come
        // out white.
        StandInCamera.frame(view, ByteArray(m.width * m.height) { if (m[it % m.width, it / m.width] != inverted) 0 else -1 }, m.width, m.height)
    }

    @Test
    fun reportsRequestedFormatsAndInvertedCodesOnlyWithCheckInverted() {
        val props = mapOf("isActive" to true, "formats" to listOf("qr_code", "ean_13"))
        // Tag 7 becomes the first element of every recorded scan, and formats limits reporting to
        // QR and EAN-13.
        val view = rn.createView(7, "PblCameraView", props) as VisionCameraView
        show(view, BarcodeFormat.QR_CODE, "ticket 42")
        show(view, BarcodeFormat.EAN_13, "4006381333931")
        // CODE_128 is not among the requested formats, and the first inverted QR comes before
        // checkInverted is set, so neither shows up in scans.
        show(view, BarcodeFormat.CODE_128, "not requested")
        show(view, BarcodeFormat.QR_CODE, "inverted", inverted = true)
        // Only checkInverted changes on the same tag. The inverted QR shown next is the third
        // expected scan.
        rn.updateView(7, "PblCameraView", mapOf("checkInverted" to true))
        show(view, BarcodeFormat.QR_CODE, "inverted", inverted = true)
        assertEquals(
            listOf(listOf(7, "ticket 42", "QR_CODE"), listOf(7, "4006381333931", "EAN_13"), listOf(7, "inverted", "QR_CODE")),
            scans
        )
    }

    @Test
    fun updateGetsOnlyTheChangedProps() {
        rn.createView(8, "PblCameraView", mapOf("fps" to 5, "resolution" to 2, "torch" to "off"))
        rn.updateView(8, "PblCameraView", mapOf("fps" to 5, "resolution" to 3, "isActive" to true, "torch" to "on"))
        // The first logged update lists fps and resolution, as the expected messages show. In the
        // second, fps stays 5 and is left out, while resolution, isActive and torch changed.
        assertEquals(
            listOf("update [fps, resolution]", "update [resolution, isActive, torch]"),
            ShadowLog.getLogsForTag("VisionCameraView").map { it.msg }
        )
    }

    @Test
    fun fragmentBuildsTheViewOnlyWithCameraPermission() {
        // open adds a new fragment to a freshly set-up FragmentActivity and commits synchronously.
        // The view is built inside open, so a permission error thrown there reaches assertThrows.
        fun open() = VisionCameraFragment().also {
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
        assertThrows(CameraPermissionError::class.java) { open() }
        // Granting CAMERA on the shadow application is the only change between the two calls to
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(open().view is VisionCameraView)
    }
}
