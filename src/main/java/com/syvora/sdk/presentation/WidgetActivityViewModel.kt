/*
 * Backs the widget WebView screen: it implements the WebView and Chrome client hooks by handing
 * them to domain use cases, and turns use-case flows into one-shot events for the screen. WebView
 * callbacks that must wait for a user decision are parked in mutable fields when the request
 * arrives. They are answered and cleared when the matching permission or picture flow emits.
 * Creating the ViewModel clears cookies, starts every observer in viewModelScope, marks the widget
 * open and stops keep-alive; onCleared reverses the last three.
 */
package com.syvora.sdk.presentation

import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syvora.sdk.domain.CardScannerUseCase
import com.syvora.sdk.domain.CloseWidgetUseCase
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.FileDownloadUseCase
import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.LifeCycleUseCase
import com.syvora.sdk.domain.OverrideUrlUseCase
import com.syvora.sdk.domain.PermissionRequestOriginUseCase
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.PictureUseCase
import com.syvora.sdk.domain.WebViewPermissionConverter
import com.syvora.sdk.domain.WebViewUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.domain.WidgetLoadingUseCase
import com.syvora.sdk.domain.WidgetOpenUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.CardScannerState
import com.syvora.sdk.model.DownloadRequestData
import com.syvora.sdk.model.LifeCycleEvent
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionRequestOrigin
import com.syvora.sdk.model.PermissionResult
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.model.UrlToCheck
import com.syvora.sdk.model.ViewType

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * The parameters without val are used only inside init; the private ones are called later from the
 * client hooks.
 */
internal class WidgetActivityViewModel(
    observeCloseWidget: CloseWidgetUseCase.Observe,
    observeJsInjection: InjectJsUseCase.Observe,
    observeCameraPermission: PermissionUseCase.ObserveCamera,
    observeLocationPermission: PermissionUseCase.ObserveLocation,
    observePictureSelection: PictureUseCase.ObserveSelection,
    stopKeepAlive: KeepAliveUseCase.Stop,
    observeLifeCycle: LifeCycleUseCase.Observe,
    observeOpenCardScanner: CardScannerUseCase.Observe,
    clearCookies: WebViewUseCase.ClearCookies,
    private val observeWritePermission: PermissionUseCase.ObserveWrite,
    private val downloadToDeviceStorage: FileDownloadUseCase.DownloadToDeviceStorage,
    private val savingFileRequiresPermission: FileDownloadUseCase.CheckWriteRequiresPermission,
    private val choosePicture: WebViewUseCase.ChoosePicture,
    private val callCamera: PictureUseCase.Camera,
    private val getUrl: WidgetUseCase.GetUrl,
    private val injectFrameworkPreferences: FrameworkPreferencesUseCase.Inject,
    private val newRawEvent: WidgetEventUseCase.NewRawEvent,
    private val overrideUrl: OverrideUrlUseCase.Check,
    private val requestPermission: PermissionUseCase.Request,
    private val permissionCheck: PermissionUseCase.Check,
    private val startKeepAlive: KeepAliveUseCase.Start,
    private val storeScanningResult: CardScannerUseCase.Store,
    private val storeWidgetOpen: WidgetOpenUseCase.Store,
    private val stopWidgetLoadingTimer: WidgetLoadingUseCase.Stop,
    private val loadPermissionRequestOrigin: PermissionRequestOriginUseCase.Load,
    private val updatePermissionRequestOrigin: PermissionRequestOriginUseCase.Update,
    private val loadConfiguration: ConfigurationUseCase.Load,
    private val webViewPermissionConverter: WebViewPermissionConverter
) : ViewModel(),
    ViewModelWebViewClient,
    ViewModelChromeClient,
    ViewModelWindowOpen {

    // Set by chooseFile and answered once, either by the picture-selection flow or with null when
    // camera permission is denied during a document upload.
    override var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    // Kept together with geolocationOrigin until location is granted while the screen is resumed;
    // both are then cleared.
    override var geolocationCallback: GeolocationPermissions.Callback? = null
    override var geolocationOrigin: String? = null

    // A WebView permission request still waiting for the user; processCameraPermission grants or
    // denies it when the origin is not a document upload.
    override var permissionRequest: PermissionRequest? = null

    // One-shot signals to the collecting screen; nothing is replayed to late subscribers.
    sealed class Event {
        object CloseWebView : Event()
        object OpenScanner : Event()
        data class JsInjectEvent(val script: String) : Event()
        data class NewWindowOpen(val resultMsg: Message?) : Event()
    }

    // Replay is zero, so an event emitted while nobody collects is lost; with collectors, two
    // events can wait, and tryEmit returns false and drops any further ones instead of suspending.
    private val mutableEvents = MutableSharedFlow<Event>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val events: SharedFlow<Event>
        get() = mutableEvents.asSharedFlow()

    val widgetUrl: String?
        get() = getUrl()

    // A missing configuration disables caching.
    val cacheEnabled: Boolean
        get() = loadConfiguration()?.webViewCachingEnabled ?: false

    init {
        // Runs once per ViewModel, before any observer starts.
        clearCookies()

        observePictureSelection()
            .onEach { result ->
                val photoPath = result?.photoPath
                // Null is sent when there is no result or no path, so WebView closes the chooser
                // with no file instead of waiting.
                val uris = if (result != null && photoPath != null) {
                    arrayOf(Uri.parse(photoPath))
                } else {
                    null
                }
                fileChooserCallback?.onReceiveValue(uris)
                // WebView takes one answer per chooser, so the callback is dropped once answered.
                fileChooserCallback = null
            }
            .launchIn(viewModelScope)

        observeCloseWidget()
            .onEach { mutableEvents.tryEmit(Event.CloseWebView) }
            .launchIn(viewModelScope)

        // Only scripts meant for the widget view reach this screen; null emissions are skipped.
        observeJsInjection()
            .filterNotNull()
            .filter { it.viewType == ViewType.WIDGET }
            .onEach { mutableEvents.tryEmit(Event.JsInjectEvent(it.script)) }
            .launchIn(viewModelScope)

        observeCameraPermission()
            .onEach { processCameraPermission(it) }
            .launchIn(viewModelScope)

        // combine emits nothing until both flows have emitted once, then re-evaluates on every new
        // value. A grant that arrives while paused therefore fires only on the next ON_RESUME.
        observeLifeCycle().combine(observeLocationPermission()) { event, permissionResult ->
            event == LifeCycleEvent.ON_RESUME && permissionResult.status == PermissionStatus.Granted
        }
            .filter { it }
            .onEach {
                // The value is always true after the filter; retain is false, so WebView will ask
                // again for this origin on a later request.
                geolocationCallback?.invoke(geolocationOrigin, it, false)
                geolocationCallback = null
                geolocationOrigin = null
            }.launchIn(viewModelScope)

        // Other scanner states are ignored here; scan results come back through onCardScanned.
        observeOpenCardScanner()
            .filterIsInstance<CardScannerState.OpenCardScanner>()
            .onEach {
                mutableEvents.tryEmit(Event.OpenScanner)
            }
            .launchIn(viewModelScope)

        storeWidgetOpen(true)
        stopKeepAlive()
    }

    // The stored request origin decides who is waiting: the file chooser for document uploads,
    // otherwise the parked WebView PermissionRequest. Any status other than Granted or Denied
    // leaves both pending.
    private fun processCameraPermission(permissionResult: PermissionResult) {
        val processOrigin = loadPermissionRequestOrigin()
        when (permissionResult.status) {
            PermissionStatus.Granted -> {
                if (processOrigin == PermissionRequestOrigin.DOCUMENTS_UPLOAD) {
                    // The camera result comes back through the picture-selection flow, which then
                    // answers fileChooserCallback.
                    callCamera()
                } else {
                    permissionRequest?.grant(
                        webViewPermissionConverter
                            .toExternal(listOf(Permission.CAMERA))
                    )
                    permissionRequest = null
                }

            }
            PermissionStatus.Denied -> {
                if (processOrigin == PermissionRequestOrigin.DOCUMENTS_UPLOAD) {
                    // Null cancels the chooser so WebView can open it again later.
                    fileChooserCallback?.onReceiveValue(null)
                    fileChooserCallback = null
                } else {
                    permissionRequest?.deny()
                    permissionRequest = null
                }
            }
            else -> Unit
        }
    }

    // A new chooser replaces any earlier stored callback; the chosen picture arrives
    // asynchronously in the picture-selection observer in init.
    override fun chooseFile(filePathCallback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = filePathCallback
        choosePicture()
    }

    override fun newWindowOpen(resultMsg: Message?) {
        // tryEmit can drop this event if the buffer is full, leaving the window request
        // unanswered.
        mutableEvents.tryEmit(Event.NewWindowOpen(resultMsg))
    }

    override fun onGeolocationPermissionsRequested(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        geolocationOrigin = origin
        geolocationCallback = callback
        // Calls the domain requestPermission overload, not the WebView one below; the answer
        // arrives through the location flow in init.
        requestPermission(listOf(Permission.FOREGROUND_LOCATION))
    }

    // If the domain check already reports Granted, the request is granted at once and nothing is
    // stored.
    override fun requestPermission(request: PermissionRequest) {
        val permissionsInExternalFormat = request.resources
        val permissions = webViewPermissionConverter.toDomain(permissionsInExternalFormat)
        val isPermissionGranted = permissionCheck(permissions) == PermissionStatus.Granted
        if (isPermissionGranted) {
            request.grant(
                webViewPermissionConverter
                    .toExternal(permissions)
            )
        } else {
            // Reset so that processCameraPermission takes the WebView branch rather than the
            // document-upload branch for this request.
            updatePermissionRequestOrigin(PermissionRequestOrigin.NOT_SPECIFIED)
            permissionRequest = request
            requestPermission(permissions)
        }
    }

    // Returns the use case's decision on whether WebView should skip loading the URL.
    override fun shouldOverrideUrlLoading(urlToCheck: UrlToCheck): Boolean = overrideUrl(urlToCheck)

    override fun injectFrameworkPreference(url: String?) {
        injectFrameworkPreferences(url)
    }

    fun newJsEvent(event: String) {
        newRawEvent(event)
    }

    fun onCardScanned(result: CardScannerState) {
        storeScanningResult(result)
    }

    // Undoes the init steps: marks the widget closed, stops the loading timer and starts
    // keep-alive before the scope is cancelled.
    override fun onCleared() {
        storeWidgetOpen(false)
        stopWidgetLoadingTimer()
        startKeepAlive()
        super.onCleared()
    }

    fun downloadFile(data: DownloadRequestData) {
        // The observer is attached before the request is made, so a result emitted right after the
        // request is not missed.
        if (savingFileRequiresPermission()) {
            observeWritePermission()
                .onEach { permissionResult ->
                    val isPermissionGranted = permissionResult.status == PermissionStatus.Granted
                    if (isPermissionGranted) {
                        downloadToDeviceStorage(data)
                    }
                }
                .take(1)
                .launchIn(viewModelScope)

            requestPermission(listOf(Permission.WRITE_EXTERNAL_STORAGE))
        } else {
            // No permission is needed, so the file is saved at once.
            downloadToDeviceStorage(data)
        }
    }

}
