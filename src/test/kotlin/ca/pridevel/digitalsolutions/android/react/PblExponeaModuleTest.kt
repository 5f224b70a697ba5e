/*
 * Checks under Robolectric that calling openInbox on PblExponeaModule, found by its string name in
 * a ReactApplicationContext loaded with PblExponeaPackage, starts AppInboxListActivity. The
 * started screen is read back from the shadow application's record of started activity intents.
 */
package ca.pridevel.digitalsolutions.android.react

import com.exponea.sdk.view.AppInboxListActivity
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PblExponeaModuleTest {
    @Test
    fun openInboxStartsTheInboxScreen() {
        val app = RuntimeEnvironment.getApplication()
        ReactApplicationContext(app).apply { addPackages(listOf(PblExponeaPackage())) }.callMethod("PblExponeaModule", "openInbox")
        assertEquals(AppInboxListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
