/*
 * Exposes a React Native method that opens the Exponea SDK's inbox list screen, launched as a new
 * activity from the app context.
 */
package ca.pridevel.digitalsolutions.android.react

import android.content.Intent
import com.exponea.sdk.view.AppInboxListActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PblExponeaModule(private val context: ReactApplicationContext): ReactContextBaseJavaModule(context) {
    @ReactMethod
    fun openInbox() {
        val intent = Intent(context, AppInboxListActivity::class.java)
        // Starting an activity from a context that is not an activity requires the new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun getName(): String {
        return "PblExponeaModule"
    }
}
