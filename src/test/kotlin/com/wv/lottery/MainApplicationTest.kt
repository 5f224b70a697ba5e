/*
 * Starts MainActivity while the system font scale is 1.5. It checks which React packages the app's
 * host registers and that the app's own resources do not follow the system font scale.
 */
package com.wv.lottery

import ca.pridevel.digitalsolutions.android.libs.neo.SyvoRaSDKPackage
import ca.pridevel.digitalsolutions.android.react.PblExponeaPackage
import ca.pridevel.digitalsolutions.visioncamera.scanner.camera.PblCameraViewPackage
import com.facebook.react.ReactNativeHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(fontScale = 1.5f)
class MainApplicationTest {

    @Test
    fun appStartsWithItsPackagesAndPinnedFontScale() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = activity.application as MainApplication

        // getPackages is protected on ReactNativeHost, so it is made accessible and called by
        // reflection. The assertion also fixes the order of the packages.
        val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        val packages = (getPackages.invoke(app.reactNativeHost) as List<*>).map { it!!::class }
        assertEquals(listOf(PblCameraViewPackage::class, PblExponeaPackage::class, SyvoRaSDKPackage::class), packages)

        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals(1.5f, android.content.res.Resources.getSystem().configuration.fontScale)
        // The system configuration keeps 1.5 while the app's resources report 1.0, and
        // scaledDensity equals density, so text is not enlarged beyond the display density.
        assertEquals(1.0f, resources.configuration.fontScale)
        assertEquals(resources.displayMetrics.density, resources.displayMetrics.scaledDensity)
    }
}
