/*
 * Tracks two activity references through lifecycle callbacks: the activity whose class name
 * contains "MainActivity", and the latest other activity that was created, started or resumed.
 * Create, start and resume store the activity in the matching field. Pause, stop and destroy clear
 * only the non-main field, so the main reference stays set once assigned.
 */
package ca.pridevel.digitalsolutions.android.libs.neo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class SyvoRaActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null

    private var mainActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.i("SyvoRaEventListener", "onActivityCreated ${activity::class.java}")
        // The match is a substring test on the class's toString, such as "class a.b.MainActivity",
        // so any class name containing MainActivity counts as main.
        if (!activity::class.java.toString().contains("MainActivity")) {
            currentActivity = activity
        } else {
            mainActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        Log.i("SyvoRaEventListener", "onActivityStarted ${activity::class.java}")
        if (!activity::class.java.toString().contains("MainActivity")) {
            currentActivity = activity
        } else {
            mainActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i("SyvoRaEventListener", "onActivityResumed ${activity::class.java}")
        if (!activity::class.java.toString().contains("MainActivity")) {
            currentActivity = activity
        } else {
            mainActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Log.i("SyvoRaEventListener", "onActivityPaused ${activity::class.java}")
        if (!activity::class.java.toString().contains("MainActivity")) {
            // Pausing any non-main activity clears the field, even if another activity is stored
            // there.
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Log.i("SyvoRaEventListener", "onActivityStopped ${activity::class.java}")
        // The identity check keeps a stop from an older activity from clearing a newer one that
        // has already resumed.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.i("SyvoRaEventListener", "onActivitySaveInstanceState ${activity::class.java}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("SyvoRaEventListener", "onActivityDestroyed ${activity::class.java}")
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    fun getActivity(): Activity? {
        return currentActivity
    }

    fun getReactActivity(): Activity? {
        return mainActivity;
    }
}
