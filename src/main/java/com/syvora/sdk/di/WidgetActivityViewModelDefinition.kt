/*
 * Builds a WidgetActivityViewModel for Koin by resolving twenty-eight collaborators from the scope
 * and passing them positionally to its constructor. The observers cover widget closing, JS
 * injection, camera, location and write permissions, picture selection, lifecycle and card
 * scanning. The actions cover file downloads, permission checks and requests, keep-alive, URL
 * override checks, stored permission-request origins and configuration loading, and a WebView
 * permission converter is passed as well. The object implements Koin's definition function type,
 * so it can serve directly as a registration body.
 */
package com.syvora.sdk.di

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
import com.syvora.sdk.presentation.WidgetActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetActivityViewModelDefinition : (Scope, ParametersHolder) -> WidgetActivityViewModel {

    /**
     * Arguments are evaluated and resolved in the order written, and a type missing from the scope
     * makes Koin throw before the constructor runs. Every argument is positional, so this order
     * must match the view model constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): WidgetActivityViewModel = WidgetActivityViewModel(
        scope.get<CloseWidgetUseCase.Observe>(),
        scope.get<InjectJsUseCase.Observe>(),
        scope.get<PermissionUseCase.ObserveCamera>(),
        scope.get<PermissionUseCase.ObserveLocation>(),
        scope.get<PictureUseCase.ObserveSelection>(),
        scope.get<KeepAliveUseCase.Stop>(),
        scope.get<LifeCycleUseCase.Observe>(),
        scope.get<CardScannerUseCase.Observe>(),
        scope.get<WebViewUseCase.ClearCookies>(),
        scope.get<PermissionUseCase.ObserveWrite>(),
        scope.get<FileDownloadUseCase.DownloadToDeviceStorage>(),
        scope.get<FileDownloadUseCase.CheckWriteRequiresPermission>(),
        scope.get<WebViewUseCase.ChoosePicture>(),
        scope.get<PictureUseCase.Camera>(),
        scope.get<WidgetUseCase.GetUrl>(),
        scope.get<FrameworkPreferencesUseCase.Inject>(),
        scope.get<WidgetEventUseCase.NewRawEvent>(),
        scope.get<OverrideUrlUseCase.Check>(),
        scope.get<PermissionUseCase.Request>(),
        scope.get<PermissionUseCase.Check>(),
        scope.get<KeepAliveUseCase.Start>(),
        scope.get<CardScannerUseCase.Store>(),
        scope.get<WidgetOpenUseCase.Store>(),
        scope.get<WidgetLoadingUseCase.Stop>(),
        scope.get<PermissionRequestOriginUseCase.Load>(),
        scope.get<PermissionRequestOriginUseCase.Update>(),
        scope.get<ConfigurationUseCase.Load>(),
        scope.get<WebViewPermissionConverter>()
    )
}
