package com.syvora.sdk.system

import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syvora.sdk.presentation.ChromeClient
import com.syvora.sdk.presentation.ViewModelChromeClient
import com.syvora.sdk.presentation.ViewModelWindowOpen

/**
 * Hands new windows, geolocation and permission prompts and the file chooser to the view model,
 * as far as it takes them; what it does not take gets the WebView's default answer.
 */
internal class WebChromeClientImpl(private val viewModel: ChromeClient) : WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val windowOpen = viewModel as? ViewModelWindowOpen ?: return false
        windowOpen.newWindowOpen(resultMsg)
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        (viewModel as? ViewModelChromeClient)?.onGeolocationPermissionsRequested(origin, callback)
            ?: super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        (viewModel as? ViewModelChromeClient)?.requestPermission(request) ?: super.onPermissionRequest(request)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val chromeClient = viewModel as? ViewModelChromeClient ?: return false
        chromeClient.chooseFile(filePathCallback)
        return true
    }
}
