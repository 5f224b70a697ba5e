/*
 * Scan resolutions that JavaScript selects by number, each mapped to a capture size: 4:3 for R_480
 * and 16:9 for the rest.
 */
package ca.pridevel.digitalsolutions.visioncamera.scanner.camera

import android.util.Size

enum class ScanResolution(val value: Int) {
    R_480(0),
    R_720(1),
    R_1080(2),
    R_2160(3);

    fun size(): Size {
        return when (this) {
            R_480 -> Size(640, 480)
            R_720 -> Size(1280, 720)
            R_1080 -> Size(1920, 1080)
            R_2160 -> Size(3840, 2160)
        }
    }

    companion object {
        /**
         * Returns the entry whose value matches, or R_720 when none does.
         */
        fun fromInt(value: Int): ScanResolution {
            return values().find {
                it.value == value
            } ?: R_720
        }
    }

}
