/*
 * Checks how ScanResolution maps the integer resolution prop to a frame size, and the message
 * format of CameraManagerUnavailableError, which puts its domain and id in brackets before the
 * text.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanResolutionTest {

    @Test
    fun resolutionPropMapsToFrameSizeAndFallsBackTo720p() {
        assertEquals(Size(640, 480), ScanResolution.fromInt(0).size())
        assertEquals(Size(3840, 2160), ScanResolution.fromInt(3).size())
        // 0 and 3 map to sizes, but 7 matches no entry, so fromInt falls back to R_720 instead of
        // failing.
        assertEquals(ScanResolution.R_720, ScanResolution.fromInt(7))
    }

    @Test
    fun cameraErrorMessageCarriesDomainAndId() {
        assertEquals(
            "[system/no-camera-manager] The Camera manager instance was unavailable for the current Application!",
            CameraManagerUnavailableError().message
        )
    }
}
