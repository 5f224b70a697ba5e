/*
 * Hands React Native one SyvoRaSDKModule per context, passing along the Application and
 * Configuration given at construction, and registers no view managers.
 */
package ca.pridevel.digitalsolutions.android.libs.neo

import android.app.Application
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.syvora.sdk.model.Configuration

class SyvoRaSDKPackage(
    private val appContext: Application,
    private val configuration: Configuration
) : ReactPackage {
    /**
     * Holds the most recently created module; each createNativeModules call replaces it.
     */
    private var syvoRaSDKModule: SyvoRaSDKModule? = null

    override fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule> {
        syvoRaSDKModule = SyvoRaSDKModule(appContext, context, configuration)
        return mutableListOf(syvoRaSDKModule!!)
    }

    override fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList()
    }
}
