/*
 * Contract for a WebView chrome client. It holds the pending geolocation origin and callback, the
 * permission request and the file-chooser callback as mutable properties, and it receives the
 * matching geolocation, permission and file-chooser events.
 */
package com.syvora.sdk.presentation

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback

interface ViewModelChromeClient : ChromeClient {
    var geolocationOrigin: String?
    var geolocationCallback: GeolocationPermissions.Callback?
    var permissionRequest: PermissionRequest?
    var fileChooserCallback: ValueCallback<Array<Uri>>?
    fun onGeolocationPermissionsRequested(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    )

    fun requestPermission(request: PermissionRequest)
    fun chooseFile(filePathCallback: ValueCallback<Array<Uri>>?)
}
