package ca.pridevel.digitalsolutions.android.libs.neo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.syvora.sdk.model.events.NGEvent
import com.syvora.sdk.model.events.ShoppingCartEventData

import org.json.JSONObject

/**
 * Turns SDK events into React Native device events, all emitted under NeoEvent. Some also move the
 * main activity back to the front.
 */
class SyvoRaEventListener(
    private val context: ReactApplicationContext,
) {

    /**
     * This listener sees nothing until registerActivityLifecycleCallbacks is called. Until then,
     * both getters below return null.
     */
    private val activityLifecycleListener = SyvoRaActivityLifecycleListener()

    private val currentActivity: Activity?
        get() = activityLifecycleListener.getActivity()

    private val mainActivity: Activity?
        get() = activityLifecycleListener.getReactActivity()

    /**
     * The string is the eventName value that JS receives. CommonEvent goes out as
     * "CustomOpenPage", not as its constant name.
     */
    enum class EventName(val event: String) {
        Error("Error"),
        HostLogin("HostLogin"),
        ShoppingCartStatusUpdated("ShoppingCartStatusUpdated"),
        OpenPage("OpenPage"),
        CommonEvent("CustomOpenPage"),
        BackToLobby("BackToLobby"),
        RegistrationLogin("RegistrationLogin"),
        BalanceUpdated("BalanceUpdated")

    }

    /**
     * Send wrapped react native event
     *
     * @param eventName name of the event
     */
    fun sendSdkEvent(eventName: EventName, params: WritableMap) {
        // Writes into the caller's map, so any existing "eventName" key is overwritten.
        params.putString("eventName", eventName.event)
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(NeoEvent, params)
    }

    /**
     * Process Neo event and fire ReactNative events
     *
     * @param event An instance of event happened
     */
    fun process(event: NGEvent) {
        Log.i("SyvoRaEventListener", "Event $event")
        when (event) {
            is NGEvent.HostLogin -> {
                processHostLogin(event)
            }

            is NGEvent.LoginRequired -> {
                processLoginRequired(event)
            }

            is NGEvent.ShoppingCartStatusUpdated -> {
                processShoppingCartStatusUpdated(event)
            }

            is NGEvent.CommonEvent -> {
                // Only a CommonEvent named "openPage" is forwarded. Every other CommonEvent is
                // dropped without a log line.
                when (event.eventName) {
                    "openPage" -> {
                        processCustomOpenPage(event)
                    }

                    else -> {}
                }
            }

            is NGEvent.OpenPage -> {
                processOpenPage(event)
            }

            is NGEvent.BalanceUpdated -> processBalanceUpdate(event)

            is NGEvent.BackToLobby -> processBackToLobby(event)

            is NGEvent.LogIn -> processRegistrationLogin(event)

            is NGEvent.ConnectionError,
            is NGEvent.GameError,
            is NGEvent.WidgetError -> processError(event)

            else -> Log.i("SyvoRaEventListener", "Ignore event $event")
        }
    }

    private fun processError(event: NGEvent) {
        val eventData = WritableNativeMap()
        // Every error payload carries the event's toString, whatever the subtype.
        eventData.putString("errorEvent", event.toString())
        when (event) {
            is NGEvent.ConnectionError -> {
                eventData.putString("errorDescription", event.toString())
                sendSdkEvent(eventName = EventName.Error, eventData)
            }
            is NGEvent.GameError -> {
                // errors with CODE 998 are not sent as Error event
                var skipMainEvent = false
                if (event.eventData.customInfo != null) {
                    eventData.putString("errorMessage", event.eventData.customInfo.toString())
                    // Example: customInfo.CODE == 998 fills the map but emits no Error event. The
                    // activity switch below still runs.
                    skipMainEvent = event.eventData.customInfo?.CODE != null && event.eventData?.customInfo?.CODE == 998
                }
                eventData.putString("errorDescription", event.eventData.errorMessage)
                if(!skipMainEvent) {
                    sendSdkEvent(eventName = EventName.Error, eventData)
                }
            }
            is NGEvent.WidgetError -> {
                // errors with CODE 998 are not sent as Error event
                var skipMainEvent = false
                if (event.eventData.customInfo != null) {
                    eventData.putString("errorMessage", event.eventData.customInfo.toString())
                    skipMainEvent = event.eventData.customInfo?.CODE != null && event.eventData?.customInfo?.CODE == 998
                }
                eventData.putString("errorDescription", event.eventData.errorMessage)
                if(!skipMainEvent) {
                    sendSdkEvent(eventName = EventName.Error, eventData)
                }
            }
            else -> {
                // process routes only the three error types here. Any other event still emits
                // Error and returns to main, skipping the shared call below.
                sendSdkEvent(eventName = EventName.Error, eventData)
                bringMainActivityToFront()
                return
            }
        }
        // Runs for connection, game and widget errors alike, including the suppressed 998 ones.
        bringMainActivityToFront()
    }

    /**
     * Process ShoppingCartStatusUpdated event from Neo
     *
     * @param event An instance of ShoppingCartStatusUpdated event
     */
    private fun processShoppingCartStatusUpdated(event: NGEvent.ShoppingCartStatusUpdated) {
        val eventData = WritableNativeMap()
        eventData.putBoolean("isError", event.eventData.isError)
        eventData.putInt("numberOfItems", event.eventData.numberOfItems)
        sendSdkEvent(eventName = EventName.ShoppingCartStatusUpdated, eventData)
    }

    /**
     * Process HostLogin event from Neo
     *
     * @param event An instance of HostLogin event
     */
    private fun processHostLogin(event: NGEvent.HostLogin) {
        val eventData = WritableNativeMap()
        eventData.putString("eventData", event.eventData)
        sendSdkEvent(eventName = EventName.HostLogin, eventData)
        bringMainActivityToFront()
    }

    /**
     * Process LoginRequired event from Neo, sent to React Native as HostLogin event
     *
     * @param event An instance of LoginRequired event
     */
    private fun processLoginRequired(event: NGEvent.LoginRequired) {
        val eventData = WritableNativeMap()
        // JS gets a HostLogin whose eventData is null. That null tells a login prompt apart from a
        // host login that carries a payload.
        eventData.putString("eventData", null)
        sendSdkEvent(eventName = EventName.HostLogin, eventData)
        bringMainActivityToFront()
    }

    /**
     * Process LogIn event from Neo
     *
     * @param event An instance of LogIn event
     */
    private fun processRegistrationLogin(event: NGEvent.LogIn) {
        val eventData = WritableNativeMap()
        eventData.putString("playerID", event.session.playerID)
        eventData.putString("sessionToken", event.session.sessionToken)
        eventData.putString("firstName", event.session.firstName)
        eventData.putString("lastName", event.session.lastName)
        // Unlike HostLogin, a registration login leaves the activity stack unchanged.
        sendSdkEvent(eventName = EventName.RegistrationLogin, eventData)

    }

    private fun processBackToLobby(event: NGEvent.BackToLobby) {
        val eventData = WritableNativeMap()
        eventData.putString("eventData", event.toString())
        sendSdkEvent(eventName = EventName.BackToLobby, eventData)
        bringMainActivityToFront()
    }

    /**
     * Process BalanceUpdated event from Neo
     */
    private fun processBalanceUpdate(event: NGEvent.BalanceUpdated) {
        val eventData = WritableNativeMap()
        eventData.putString("balance", event.eventData.balance)
        sendSdkEvent(eventName = EventName.BalanceUpdated, eventData)
    }


    /**
     * Process OpenPage event from Neo
     *
     * @param event An instance of OpenPage event
     */
    private fun processOpenPage(event: NGEvent.OpenPage) {
        val eventData = WritableNativeMap()
        eventData.putString("key", event.eventData.key)
        eventData.putString("customInfo", event.eventData?.customInfo?.toString())
        sendSdkEvent(eventName = EventName.OpenPage, eventData)

        // Only these page keys return to the main activity. Any other key leaves the current
        // screen on top.
        val toFront = listOf("AddNewTicket", "LoyaltyPoints", "LoyaltyHistory", "GameRules", "GamesLobby", "InstantGames", "Play")

        if (toFront.contains(event.eventData.key)) {
            bringMainActivityToFront()
        }
    }

    /**
     * Process Custom OpenPage event from Neo
     *
     * @param event An instance of CommonEvent event
     */
    private fun processCustomOpenPage(event: NGEvent.CommonEvent) {
        val eventData = WritableNativeMap()
        // Parsing happens before the emit, so non-JSON data throws and sends nothing. A missing
        // "key" throws in getString only after the event has gone out.
        val json = JSONObject(event.eventData)
        eventData.putString("eventData", event.eventData)
        sendSdkEvent(eventName = EventName.CommonEvent, eventData)

        when (json.getString("key")) {
            // Everything except FAQ returns to the main activity
            "FAQ" -> {}
            else -> { bringMainActivityToFront() }
        }
    }

    /**
     * Register listening to activity changes.
     * It is needed in order to be able to close widget from
     * native side and return to app main activity.
     */
    fun registerActivityLifecycleCallbacks(appContext: Application) {
        // Must be given the Application. Without this call, bringMainActivityToFront never has an
        // activity to act on.
        appContext.registerActivityLifecycleCallbacks(
            activityLifecycleListener
        )
    }

    /**
     * Send shopping cart status to React Native as ShoppingCartStatusUpdated event
     */
    fun sendShoppingCartStatus(status: ShoppingCartEventData) {
        val data = WritableNativeMap()
        data.putBoolean("isError", status.isError)
        data.putInt("numberOfItems", status.numberOfItems)
        // Same payload shape as the SDK-driven ShoppingCartStatusUpdated, so JS handles both the
        // same way.
        sendSdkEvent(EventName.ShoppingCartStatusUpdated, data)
    }

    /**
     * Bring main app activity to front, or close current Activity if there is none
     */
    private fun bringMainActivityToFront() {
        // With a main activity known, the current activity starts it with REORDER_TO_FRONT, so the
        // existing instance moves up instead of a new one being created. If there is no current
        // activity, nothing happens. The current activity is finished only when no main activity
        // was ever seen.
        mainActivity?.let { mainActivity ->
            val intent = Intent(context, mainActivity::class.java)
            intent.also {
                it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            currentActivity?.startActivity(intent)
        } ?: currentActivity?.finish()
    }
}

/**
 * Device event name JS must subscribe to. Each SDK event is told apart by its "eventName" field.
 */
const val NeoEvent = "NeoSdk.Event"
