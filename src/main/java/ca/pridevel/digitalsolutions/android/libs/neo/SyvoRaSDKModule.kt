/*
 * Exposes the SyvoRa SDK singleton to JavaScript as a React Native native module. Every bridge
 * method calls getInstance() and treats a null return as success and a returned NGError as
 * failure. Both outcomes become a Boolean, map or null resolution of the promise, and failures are
 * logged under the NGCore tag. Initialization can run from the companion setupSdk, which only sets
 * the shared sdkInitialized flag, or from the bridge setupSdk, which also registers lifecycle
 * callbacks and the SDK event listener. SDK events, cart snapshots and Error maps all leave
 * through one SyvoRaEventListener built from the React context.
 */
package ca.pridevel.digitalsolutions.android.libs.neo

import android.app.Application
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil.runOnUiThread
import com.facebook.react.bridge.WritableNativeMap
import com.syvora.sdk.NGCore.Companion.getInstance
import com.syvora.sdk.infrastructure.logger.LogLevel
import com.syvora.sdk.model.Configuration
import com.syvora.sdk.model.NGError
import com.syvora.sdk.model.NGSession
import org.json.JSONObject

/**
 * Bridges the SyvoRa SDK to React Native as "RNSyvoRaSDK". Failures resolve false or null
 * instead of rejecting, and most also emit an Error event with the SDK's description.
 */
class SyvoRaSDKModule(
    private val appContext: Application,
    private val context: ReactApplicationContext,
    private val configuration: Configuration
) : ReactContextBaseJavaModule(context) {
    /**
     * One forwarder per module instance: it is handed every SDK event, the cart snapshots and the
     * Error maps built by sendSdkErrorEvent, and it registers the activity lifecycle callbacks.
     */
    private val listener = SyvoRaEventListener(context)
    /**
     * Raised by addListener and lowered by removeListeners.
     */
    private var listenerCount: Int = 0

    /**
     * JavaScript looks the module up under this string, so it must match the name used on the JS
     * side.
     */
    override fun getName(): String {
        return "RNSyvoRaSDK"
    }

    @ReactMethod
    fun setupSdk(promise: Promise) {
        // When the process-wide flag is already set, for example by the companion setupSdk,
        // listeners are wired up at once and initialization is not attempted again.
        if (sdkInitialized) {
            setupActivityLifecycleCallbacks()
            setupEventListener(promise)
            return
        }
        // Initialization is posted to the main thread, and the promise is resolved inside that
        // block, so it settles only after initialize has returned.
        runOnUiThread {
            try {
                // initialize returns null on success and an NGError otherwise; this path logs at
                // DEBUG, while the companion path uses NONE.
                val errorSdk = getInstance().initialize(
                    appContext,
                    configuration,
                    LogLevel.DEBUG
                )
                if (errorSdk == null) {
                    sdkInitialized = true
                    Log.i("NGCore", "SDK Initialized success ")
                    setupActivityLifecycleCallbacks()
                    setupEventListener(promise)
                } else if (errorSdk is NGError.InitializationError.AlreadyInitializedError) {
                    // An already-initialized SDK counts as success, but on this branch lifecycle
                    // callbacks and the event listener are not set up; the promise resolves true
                    // directly.
                    sdkInitialized = true
                    promise.resolve(true)
                } else {
                    // Any other error leaves sdkInitialized false, so a later setupSdk call tries
                    // initialize again.
                    sendSdkErrorEvent("SDK Initialized failed ${errorSdk.description}")
                    promise.resolve(false)
                }
            } catch (ex: Exception) {
                // A thrown exception is reported like a returned error: log, Error event, false.
                Log.e("NGCore", ex.message.toString())
                sendSdkErrorEvent("SDK Initialized failed ${ex.message}")
                promise.resolve(false)
            }
        }
    }

    @ReactMethod
    fun getShoppingCartStatus(promise: Promise) {
        runOnUiThread {
            // The map is created before the call, so a null status from the SDK still resolves an
            // empty map; only an exception resolves null.
            val status = WritableNativeMap()
            try {
                val statusData = getInstance().getShoppingCartStatus()
                if (statusData != null) {
                    status.putBoolean("isError", statusData.isError)
                    status.putInt("numberOfItems", statusData.numberOfItems)
                    // The same snapshot is also emitted through the listener, so event subscribers
                    // see it as well as the caller.
                    listener.sendShoppingCartStatus(statusData)
                }

                promise.resolve(status)
            } catch (ex: Exception) {
                promise.resolve(null)
            }
        }
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // React Native's event emitter calls this pair on the module; eventName is ignored and
        // only the count changes.
        listenerCount += 1
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        listenerCount -= count
    }

    /**
     * Wraps the message under errorDescription and emits it as an Error event; it never touches a
     * promise, so each caller still resolves its own.
     */
    private fun sendSdkErrorEvent(msg: String) {
        val err = WritableNativeMap()
        err.putString("errorDescription", msg)
        listener.sendSdkEvent(SyvoRaEventListener.EventName.Error, err)
    }

    /**
     * Called from both listener-wiring branches of setupSdk, so a repeated setupSdk on an
     * initialized SDK calls it again.
     */
    private fun setupActivityLifecycleCallbacks() {
        listener.registerActivityLifecycleCallbacks(appContext)
    }

    /**
     * Resolves the promise true when the SDK accepts the listener; an SDK error also emits an Error
     * event, and an SDK error or an exception resolves false.
     */
    private fun setupEventListener(promise: Promise) {
        try {
            // The SDK callback passes each event straight to listener.process.
            val errorSdk = getInstance()
                .setEventListener { event ->
                    listener.process(event)
                }
            if (errorSdk == null) {
                promise.resolve(true)
            } else {
                Log.i("NGCore", "SDK set session failed $errorSdk")
                sendSdkErrorEvent("SDK set session failed ${errorSdk.description}")
                promise.resolve(false)
            }
        } catch (ex: Exception) {
            Log.e("NGCore", ex.message.toString())
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun setSession(
        playerID: String,
        sessionToken: String,
        isPostLoginPopupRequired: Boolean,
        promise: Promise
    ) {
        // Unlike setupSdk and getShoppingCartStatus, this runs on the bridge's calling thread;
        // only player id, token, language and currency carry values in the NGSession.
        try {
            val session = NGSession(
                playerID,
                sessionToken,
                "",
                "",
                configuration.languageCode,
                configuration.currencyCode,
                "",
                "",
                ""
            )
            val errorSdk = getInstance().setSession(session)
            if (errorSdk == null) {
                Log.i("NGCore", "SDK set session in success ")
                promise.resolve(true)
                return
            } else {
                Log.i("NGCore", "SDK set session failed ${errorSdk.description}")
                sendSdkErrorEvent("SDK set session failed ${errorSdk.description}")
            }
        } catch (ex: Exception) {
            Log.e("NGCore", ex.message.toString())
            sendSdkErrorEvent("SDK set session failed ${ex.message}")
        }
        // Success returns early above, so both an SDK error and an exception end here with false.
        promise.resolve(false)
    }

    @ReactMethod
    fun openDBGGame(params: ReadableMap, promise: Promise) {
        try {
            val map = HashMap<String, String>()

            for (entry in params.entryIterator) {
                // Each value is flattened with toString, so non-string values reach the SDK as
                // their text form.
                map[entry.key] = entry.value.toString()
            }

            val errorSdk = getInstance().openDbgGame(map)

            if (errorSdk == null) {
                Log.i("NGCore", "openDBGGame success ")
                promise.resolve(true)
                return
            } else {
                Log.i("NGCore", "openDBGGame failed ${errorSdk.description}")
                sendSdkErrorEvent("SDK openDBGGame failed ${errorSdk.description}")
            }
        } catch (ex: Exception) {
            Log.e("NGCore", ex.message.toString())
            sendSdkErrorEvent("SDK openDBGGame failed ${ex.message}")
        }
        promise.resolve(false)
    }

    @ReactMethod
    fun openInstantGame(gameId: String, isDemo: Boolean, promise: Promise) {
        try {
            val launchParams = HashMap<String, String>()
            // isDemo true sends playMode D, false sends M.
            launchParams["playMode"] = if (isDemo) "D" else "M"
            launchParams["gameId"] = gameId
            val errorSdk = getInstance().openInstantGame(launchParams)

            if (errorSdk == null) {
                Log.i("NGCore", "openInstantGame success ")
                promise.resolve(true)
                return
            } else {
                Log.i("NGCore", "openInstantGame failed ${errorSdk.description}")
                sendSdkErrorEvent("SDK openInstantGame failed ${errorSdk.description}")
                promise.resolve(false)
            }
        } catch (ex: Exception) {
            // Unlike setSession and openDBGGame, an exception here is only logged and emits no
            // Error event.
            Log.e("NGCore", ex.message.toString())
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun getSession(promise: Promise) {
        // Only playerID and sessionToken are copied to JavaScript; a null session resolves null.
        val session = getInstance().getSession()
        if (session != null) {
            val map = WritableNativeMap()
            map.putString("playerID", session.playerID)
            map.putString("sessionToken", session.sessionToken)
            promise.resolve(map)
            return
        }
        promise.resolve(null)
    }

    @ReactMethod
    fun processLoginData(
        playerID: String,
        sessionToken: String,
        isPostLoginPopupRequired: Boolean,
        promise: Promise
    ) {
        try {
            Log.i("NGCore", "SDK processLoginData  in process ")

            // Values are JSON-quoted so they cannot alter the payload structure
            val quotedSessionToken = JSONObject.quote(sessionToken)
            val quotedPlayerID = JSONObject.quote(playerID)

            // Login payload built locally with the caller's session token and player id
            val json = """
    {
    "SessionToken":  $quotedSessionToken,
    "PersonalDetails": {
        "FirstName": "",
        "LastName": "",
        "EMail": null,
        "Phone": null,
        "Address": null,
        "City": null,
        "ZipCode": null,
        "State": null,
        "IsOptedIn": true,
        "PlayerID": $quotedPlayerID,
        "CurrencyCode": "USD",
        "Balance": 0,
        "LanguageCode": "ENU",
        "LastLoginDate": "",
        "BonusPolicyID": 40435
    },
    "IsPostLoginPopupRequired": $isPostLoginPopupRequired,
    "AccountType": 180,
    "TwoFactorAuthenticationTrustedDeviceToken": "",
    "FS": 0,
    "BTMID": "",
    "ErrorCode": 0,
    "ErrorMessage": "Success."
}
""".trimIndent()

            // The SDK receives the JSON text; every other field is fixed in the template, so only
            // the token, player id and popup flag vary per call.
            val errorSdk = getInstance().processLoginData(json)
            if (errorSdk == null) {
                Log.i("NGCore", "SDK processLoginData  in success ")
                promise.resolve(true)
                return
            } else {
                Log.i("NGCore", "SDK processLoginData failed ${errorSdk.description}")
                sendSdkErrorEvent("SDK processLoginData failed ${errorSdk.description}")
            }

        } catch (ex: Exception) {
            Log.e("NGCore", ex.message.toString())
            sendSdkErrorEvent("SDK processLoginData failed ${ex.message}")
        }
        promise.resolve(false)
    }


    @ReactMethod
    fun openWidgetWithParams(widgetName: String, params: ReadableMap?, promise: Promise) {
        // Null params stay null rather than becoming an empty map, so openWidget hands the SDK
        // null.
        var map: HashMap<String, String>? = null
        if (params != null) {
            map = HashMap<String, String>()

            for (entry in params.entryIterator) {
                map[entry.key] = entry.value.toString()
            }
        }

        // Success resolves true and returns; an NGError is logged, emitted as an Error event
        // naming the widget, then falls through to false.
        val errorSdk = getInstance().openWidget(widgetName, map)
        if (errorSdk == null) {
            Log.i("NGCore", "Open widget success $widgetName")
            promise.resolve(true)
            return
        } else {
            Log.i("NGCore", "Open widget failed $widgetName ${errorSdk.description}")
            sendSdkErrorEvent("SDK Open widget failed $widgetName ${errorSdk.description}")
        }

        promise.resolve(false)
    }

    @ReactMethod
    fun openWidget(widgetName: String, promise: Promise) {
        // Delegates with null params so both entry points share one result and error path.
        openWidgetWithParams(widgetName, null, promise)
    }

    @ReactMethod
    fun clearSession(promise: Promise) {
        val errorSdk = getInstance().clearSession()
        if (errorSdk == null) {
            promise.resolve(true)
            Log.i("NGCore", "SDK clear session session in success ")
            return
        } else {
            // Here the promise resolves before the log line and the Error event, the reverse of
            // the other methods.
            promise.resolve(false)
            Log.i("NGCore", "SDK set session failed ${errorSdk.description}")
            sendSdkErrorEvent("SDK clear session failed ${errorSdk.description}")
        }
    }

    companion object {
        /**
         * Process-wide flag shared by the companion setupSdk and every module instance; it becomes
         * true only on initialize success or, in the bridge path, on AlreadyInitializedError.
         */
        var sdkInitialized = false

        /**
         * Takes no promise and emits no events, so failures reach only the log. Because the work
         * is posted to the UI thread, a bridge setupSdk arriving before it runs still sees false
         * and calls initialize itself; whichever runs second gets AlreadyInitializedError, which
         * the bridge path treats as success.
         */
        fun setupSdk(app: Application, config: Configuration) {
            Log.i("NGCore", "started SDK setup.")
            runOnUiThread {
                try {
                    val errorSdk = getInstance().initialize(
                        app,
                        config,
                        LogLevel.NONE
                    )
                    if (errorSdk == null) {
                        sdkInitialized = true
                        Log.i("NGCore", "SDK Initialized success ")
                    } else {
                        Log.i("NGCore", "SDK Initialized failed ${errorSdk.description}")
                    }
                } catch (ex: Exception) {
                    Log.e("NGCore", ex.message.toString())
                }
            }
        }
    }

}
