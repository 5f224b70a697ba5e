package com.syvora.sdk.di

import android.content.SharedPreferences

import com.syvora.sdk.data.DataDogPerformanceEventsRepositoryImpl
import com.syvora.sdk.data.RemoteBrandConfigurationRepositoryImpl
import com.syvora.sdk.data.RemoteUserConfigurationRepositoryImpl
import com.syvora.sdk.device.GeoComplyControllerImpl
import com.syvora.sdk.device.NativeGeoLocationControllerImpl
import com.syvora.sdk.device.PermissionTransformer
import com.syvora.sdk.domain.AblyMessageToActionConvertor
import com.syvora.sdk.domain.AppCenterController
import com.syvora.sdk.domain.AppController
import com.syvora.sdk.domain.AppEventUseCase
import com.syvora.sdk.domain.AppUseCase
import com.syvora.sdk.domain.BalanceUpdateRepository
import com.syvora.sdk.domain.BalanceUseCase
import com.syvora.sdk.domain.BrandConfigurationConverter
import com.syvora.sdk.domain.CardScannerRepository
import com.syvora.sdk.domain.CardScannerUseCase
import com.syvora.sdk.domain.CloseUseCase
import com.syvora.sdk.domain.CloseWidgetRepository
import com.syvora.sdk.domain.CloseWidgetUseCase
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.DeviceUseCase
import com.syvora.sdk.domain.DialogUseCase
import com.syvora.sdk.domain.EventHandlingUseCase
import com.syvora.sdk.domain.FileDownloadController
import com.syvora.sdk.domain.FileDownloadUseCase
import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GameController
import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.GamePerformanceMonitoringUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.GeoLocationActionRepository
import com.syvora.sdk.domain.GeoLocationController
import com.syvora.sdk.domain.GeoLocationProviderRepository
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.InitUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.IpChangeUseCase
import com.syvora.sdk.domain.JsInjectionRepository
import com.syvora.sdk.domain.KeepAliveRepository
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.LifeCycleController
import com.syvora.sdk.domain.LifeCycleUseCase
import com.syvora.sdk.domain.LoginUseCase
import com.syvora.sdk.domain.LogoutRepository
import com.syvora.sdk.domain.MessageController
import com.syvora.sdk.domain.OverrideUrlUseCase
import com.syvora.sdk.domain.PerformanceEventsSender
import com.syvora.sdk.domain.PerformanceMonitoringRepository
import com.syvora.sdk.domain.PerformanceMonitoringUseCase
import com.syvora.sdk.domain.PeriodicalGeoLocationRepository
import com.syvora.sdk.domain.PeriodicalGeoLocationUseCase
import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.domain.PermissionRequestOriginRepository
import com.syvora.sdk.domain.PermissionRequestOriginUseCase
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase
import com.syvora.sdk.domain.RealtimeMessagingController
import com.syvora.sdk.domain.RealtimeMessagingUseCase
import com.syvora.sdk.domain.RemoteBalanceRepository
import com.syvora.sdk.domain.RemoteBrandConfigurationRepository
import com.syvora.sdk.domain.RemoteBrandConfigurationUseCase
import com.syvora.sdk.domain.RemotePerformanceMonitoringRepository
import com.syvora.sdk.domain.RemoteUserConfigurationRepository
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import com.syvora.sdk.domain.ScreenController
import com.syvora.sdk.domain.ScreenUseCase
import com.syvora.sdk.domain.SdkController
import com.syvora.sdk.domain.SdkUseCase
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.ShoppingCartStatusUseCase
import com.syvora.sdk.domain.ShoppingStatusCartConverter
import com.syvora.sdk.domain.TextMessageRepository
import com.syvora.sdk.domain.UiUseCase
import com.syvora.sdk.domain.UserActionController
import com.syvora.sdk.domain.UserConfigurationConverter
import com.syvora.sdk.domain.WebViewCompatibilityController
import com.syvora.sdk.domain.WebViewCompatibilityUseCase
import com.syvora.sdk.domain.WebViewController
import com.syvora.sdk.domain.WebViewEventsConvertor
import com.syvora.sdk.domain.WebViewPermissionConverter
import com.syvora.sdk.domain.WebViewUseCase
import com.syvora.sdk.domain.WidgetConfigurationRepository
import com.syvora.sdk.domain.WidgetController
import com.syvora.sdk.domain.WidgetEventRepository
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.domain.WidgetLoadingRepository
import com.syvora.sdk.domain.WidgetLoadingUseCase
import com.syvora.sdk.domain.WidgetOpenRepository
import com.syvora.sdk.domain.WidgetOpenUseCase
import com.syvora.sdk.domain.WidgetReadyUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.infrastructure.logger.AppCenterLogger
import com.syvora.sdk.infrastructure.logger.ServerLogger
import com.syvora.sdk.presentation.GameActivityViewModel
import com.syvora.sdk.presentation.MessageViewModel
import com.syvora.sdk.presentation.PermissionViewModel
import com.syvora.sdk.presentation.PictureViewModel
import com.syvora.sdk.presentation.WidgetActivityViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Holds every SDK binding. Several definitions call androidContext(), so the module only works if
 * the Android context is set when Koin starts; without it, resolving those definitions throws
 * instead of returning null.
 */
internal object SDKModule {

    /**
     * Koin resolves definitions lazily by type, so the order of declarations does not matter,
     * except for createdAtStart. A dependency cycle between two definitions fails only when one of
     * them is first resolved, not when the module is loaded.
     */
    val sdkModule = module {

        // single: one SharedPreferences instance for the whole Koin container. Every
        // get<SharedPreferences>() returns this one.
        single<SharedPreferences> { sharedPreferencesDefinition(androidContext()) }

        single<BalanceUpdateRepository> { balanceUpdateRepositoryDefinition(getLogger()) }
        single<CloseWidgetRepository> { closeWidgetRepositoryDefinition(getLogger()) }
        single<ConfigurationRepository> { configurationRepositoryDefinition() }
        single<GameEventRepository> { gameEventRepositoryDefinition(getLogger()) }
        single<GeoLocationActionRepository> { geoLocationActionRepositoryDefinition(getLogger()) }
        single<GeoLocationStateRepository> { geoLocationStateRepositoryDefinition(getLogger()) }
        single<JsInjectionRepository> { jsInjectionRepositoryDefinition(getLogger()) }
        single<KeepAliveRepository> { keepAliveRepositoryDefinition(getLogger()) }
        single<LogoutRepository> { logoutRepositoryDefinition(getLogger()) }
        single<RequiredMoneyModeRepository> { requiredMoneyModeRepositoryDefinition(getLogger()) }
        single<SessionRepository> { sessionRepositoryDefinition(getLogger()) }
        single<TextMessageRepository> { textMessageRepositoryDefinition(getLogger()) }
        single<WidgetConfigurationRepository> { widgetConfigurationRepositoryDefinition() }
        single<GameConfigurationRepository> { gameConfigurationRepositoryDefinition() }
        single<WidgetEventRepository> { widgetEventRepositoryDefinition(getLogger()) }
        single<WidgetLoadingRepository> { widgetLoadingRepositoryDefinition(getLogger()) }
        single<WidgetOpenRepository> { widgetOpenRepositoryDefinition(getLogger()) }
        single<PeriodicalGeoLocationRepository> { periodicalGeoLocationRepositoryDefinition(getLogger()) }
        single<PerformanceMonitoringRepository> { performanceMonitoringRepositoryDefinition(getLogger()) }
        single<RemotePerformanceMonitoringRepository> { remotePerformanceMonitoringRepositoryDefinition() }
        single<GeoLocationProviderRepository> { geoLocationProviderRepositoryDefinition(getLogger()) }
        single<PermissionRequestOriginRepository> { permissionRequestOriginRepositoryDefinition() }
        single<RemoteBalanceRepository> { remoteBalanceRepositoryDefinition(getLogger()) }
        single<CardScannerRepository> { cardScannerRepositoryDefinition(getLogger()) }
        // Registered under the concrete class and bound to the interface, so
        // get<DataDogPerformanceEventsRepositoryImpl>() and get<PerformanceEventsSender>() return
        // the same instance.
        single<DataDogPerformanceEventsRepositoryImpl> { dataDogPerformanceEventsRepositoryImplDefinition(get()) } bind PerformanceEventsSender::class
        single<RemoteBrandConfigurationRepositoryImpl> { remoteBrandConfigurationRepositoryImplDefinition(get()) } bind RemoteBrandConfigurationRepository::class
        single<RemoteUserConfigurationRepositoryImpl> { remoteUserConfigurationRepositoryImplDefinition(get()) } bind RemoteUserConfigurationRepository::class
        // Both geolocation implementations are also bound to GeoLocationController
        single<NativeGeoLocationControllerImpl> { nativeGeoLocationControllerImplDefinition(get()) } bind GeoLocationController::class
        // Two singles are bound to the same secondary type. A lookup by GeoLocationController
        // alone therefore depends on how Koin resolves duplicate bindings, not on this file. Ask
        // for the concrete class when a specific implementation is required.
        single<GeoComplyControllerImpl> { geoComplyControllerImplDefinition(get(), get()) } bind GeoLocationController::class

        single<RealtimeMessagingController> { realtimeMessagingControllerDefinition(androidContext()) }

        single<GameController> { gameControllerDefinition(getLogger()) }

        // createdAtStart builds this instance eagerly when Koin starts, rather than on first
        // lookup. It therefore exists before any factory below injects it. Dropping the flag makes
        // creation wait for the first get<LifeCycleController>().
        single<LifeCycleController>(createdAtStart = true) { lifeCycleControllerDefinition(androidContext()) }

        single<MessageController> { messageControllerDefinition(getLogger()) }

        single<PermissionController> { permissionControllerDefinition(getLogger()) }

        single<PictureController> { pictureControllerDefinition(androidContext(), getLogger()) }

        single<ScreenController> { screenControllerDefinition(androidContext()) }

        single<SdkController> { sdkControllerDefinition(androidContext()) }

        single<UserActionController> { userActionControllerDefinition(androidContext()) }

        single<WebViewCompatibilityController> { webViewCompatibilityControllerDefinition(get()) }

        single<WebViewController> { webViewControllerDefinition(getLogger()) }

        single<WidgetController> { widgetControllerDefinition(getLogger()) }

        single<AppCenterController> { appCenterControllerDefinition() }

        single<SettingsController> { settingsControllerDefinition(androidContext()) }

        single<AppController> { appControllerDefinition(getLogger()) }

        single<FileDownloadController> { fileDownloadControllerDefinition(get()) }

        single<ServerLogger> { serverLoggerDefinition(androidContext()) }

        single<AppCenterLogger> { appCenterLoggerDefinition(androidContext()) }

        // Use cases are factories: every get returns a new wrapper. Any state that must be shared
        // lives in the single repositories and controllers above, which these wrappers receive.
        factory<ConfigurationUseCase.Store> {
            configurationUseCaseStoreDefinition(getLogger())
        }

        factory<ConfigurationUseCase.Load> {
            configurationUseCaseLoadDefinition()
        }

        factory<ConfigurationUseCase.Observe> {
            configurationUseCaseObserveDefinition()
        }

        factory<ConfigurationUseCase.Check> {
            configurationUseCaseCheckDefinition()
        }

        // Positional get() calls take their lookup type from the matching parameter of the
        // definition function. Reordering parameters there changes what is injected here. The
        // explicit type argument fixes the lookup key, whatever type the parameter declares.
        factory<WidgetUseCase.Open> {
            widgetUseCaseOpenDefinition(
                getLogger(),
                get(),
                get(),
                get(),
                get(),
                get<PerformanceMonitoringUseCase.Send>(),
                get(),
                get()
            )
        }

        factory<WidgetUseCase.OpenDBG> {
            widgetUseCaseOpenDBGDefinition(
                getLogger(),
                get(),
                get(),
                get(),
                get(),
                get<PerformanceMonitoringUseCase.Send>(),
                get(),
                get()
            )
        }

        factory<WidgetUseCase.GetUrl> {
            widgetUseCaseGetUrlDefinition(
                getLogger(),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory<WidgetOpenUseCase.Load> {
            widgetOpenUseCaseLoadDefinition()
        }

        factory<WidgetOpenUseCase.Store> {
            widgetOpenUseCaseStoreDefinition(getLogger())
        }

        factory<WidgetOpenUseCase.Observe> {
            widgetOpenUseCaseObserveDefinition()
        }

        factory<DialogUseCase.Open> {
            dialogUseCaseOpenDefinition()
        }

        factory<DialogUseCase.ObserveOpening> {
            dialogUseCaseObserveOpeningDefinition()
        }

        factory<LifeCycleUseCase.Observe> { lifeCycleUseCaseObserveDefinition() }

        // Thirteen positional lookups plus the logger. The count and order must match the
        // parameter list of initUseCaseStartDefinition exactly.
        factory<InitUseCase.Start> {
            initUseCaseStartDefinition(
                getLogger(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory<SdkUseCase.GetSdkVersion> {
            sdkUseCaseGetSdkVersionDefinition()
        }

        factory<SdkUseCase.GetAndroidVersion> {
            sdkUseCaseGetAndroidVersionDefinition()
        }

        factory<SdkUseCase.GetDeviceName> { sdkUseCaseGetDeviceNameDefinition() }

        factory<SdkUseCase.GetBrandName> { sdkUseCaseGetBrandNameDefinition() }

        factory<SdkUseCase.GetUserAgent> {
            sdkUseCaseGetUserAgentDefinition()
        }

        factory<WebViewCompatibilityUseCase.Check> {
            webViewCompatibilityUseCaseCheckDefinition(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        factory<UiUseCase.ShowLocationNotification> { uiUseCaseShowLocationNotificationDefinition() }

        factory<UiUseCase.ShowGeolocationErrorMessage> { uiUseCaseShowGeolocationErrorMessageDefinition() }

        factory<UiUseCase.ShowMessage> { uiUseCaseShowMessageDefinition() }

        factory<UiUseCase.GetMessage> { uiUseCaseGetMessageDefinition() }

        factory<KeepAliveUseCase.HandleKeepAlive> { keepAliveUseCaseHandleKeepAliveDefinition() }

        factory<KeepAliveUseCase.Start> { keepAliveUseCaseStartDefinition() }

        factory<KeepAliveUseCase.Stop> { keepAliveUseCaseStopDefinition() }

        factory<SessionUseCase.Store> {
            sessionUseCaseStoreDefinition(getLogger())
        }

        factory<SessionUseCase.Load> {
            sessionUseCaseLoadDefinition()
        }

        factory<SessionUseCase.Observe> {
            sessionUseCaseObserveDefinition()
        }

        factory<SessionUseCase.Clear> {
            sessionUseCaseClearDefinition(getLogger())
        }

        factory<SessionUseCase.HasSession> {
            sessionUseCaseHasSessionDefinition()
        }

        factory<PictureUseCase.CheckHasCamera> { pictureUseCaseCheckHasCameraDefinition(get(), get()) }

        factory<PictureUseCase.Camera> { pictureUseCaseCameraDefinition(get(), get()) }

        factory<PictureUseCase.Gallery> { pictureUseCaseGalleryDefinition(get(), get()) }

        factory<PictureUseCase.Dialog> { pictureUseCaseDialogDefinition() }

        factory<PictureUseCase.ObserveSelection> { pictureUseCaseObserveSelectionDefinition() }

        factory<PictureUseCase.StoreSelection> { pictureUseCaseStoreSelectionDefinition() }

        factory<PermissionUseCase.Check> { permissionUseCaseCheckDefinition(get(), get()) }
        factory<PermissionUseCase.ObserveWrite> { permissionUseCaseObserveWriteDefinition() }
        factory<PermissionUseCase.ObserveCamera> { permissionUseCaseObserveCameraDefinition() }
        factory<PermissionUseCase.ObserveLocation> { permissionUseCaseObserveLocationDefinition() }
        factory<PermissionUseCase.Request> { permissionUseCaseRequestDefinition(get(), get()) }
        factory<PermissionUseCase.Update> { permissionUseCaseUpdateDefinition(get(), get()) }

        factory<PermissionUseCase.GetLastRequest> {
            permissionUseCaseGetLastRequestDefinition(get())
        }

        factory<PermissionTransformer> { permissionTransformerDefinition(get()) }

        factory<AppEventUseCase.Observe> {
            appEventUseCaseObserveDefinition(get())
        }

        // single, unlike the factory Observe above. Every WidgetActivityViewModel built below
        // receives this same instance, along with any state or subscription it holds.
        single<AppEventUseCase.ObserveForApp> {
            appEventUseCaseObserveForAppDefinition(get())
        }

        factory<GameEventUseCase.NewEvent> {
            gameEventUseCaseNewEventDefinition(
                getLogger(),
                get(),
                get(),
                get()
            )
        }

        factory<GameEventUseCase.NewRawEvent> {
            gameEventUseCaseNewRawEventDefinition(
                getLogger(),
                get(),
                get()
            )
        }

        factory<GameEventUseCase.Observe> {
            gameEventUseCaseObserveDefinition(get(), get(), get())
        }

        factory<WidgetEventUseCase.NewEvent> {
            widgetEventUseCaseNewEventDefinition(
                getLogger(),
                get(),
                get(),
                get()
            )
        }

        factory<WidgetEventUseCase.NewRawEvent> {
            widgetEventUseCaseNewRawEventDefinition(
                getLogger(),
                get(),
                get(),
                get()
            )
        }

        factory<WidgetEventUseCase.Observe> {
            widgetEventUseCaseObserveDefinition(get())
        }

        factory<OverrideUrlUseCase.Check> { overrideUrlUseCaseCheckDefinition() }

        factory<FrameworkPreferencesUseCase.Get> { frameworkPreferencesUseCaseGetDefinition(get()) }

        factory<FrameworkPreferencesUseCase.Inject> { frameworkPreferencesUseCaseInjectDefinition() }

        factory<InjectJsUseCase.Inject> { injectJsUseCaseInjectDefinition(getLogger()) }

        factory<InjectJsUseCase.Clear> { injectJsUseCaseClearDefinition(getLogger()) }

        factory<InjectJsUseCase.Observe> { injectJsUseCaseObserveDefinition() }

        factory<WebViewUseCase.ChoosePicture> { webViewUseCaseChoosePictureDefinition(get(), get()) }

        factory<WebViewUseCase.ClearCookies> { webViewUseCaseClearCookiesDefinition() }

        // Explicit type arguments name each dependency, so reading this block shows what is
        // injected without opening the definition function. They must still appear in the order of
        // its parameters.
        factory<EventHandlingUseCase.Widget> {
            eventHandlingUseCaseWidgetDefinition(
                get<SessionUseCase.Load>(),
                get<DialogUseCase.Open>(),
                get<WidgetLoadingUseCase.Start>(),
                get<WidgetUseCase.OpenDBG>(),
                get<WidgetEventUseCase.NewEvent>(),
                get<PermissionController>()
            )
        }

        // GeoLocationController here is resolved by interface only, through the two bindings
        // declared with the geolocation singles above.
        factory<EventHandlingUseCase.Game> {
            eventHandlingUseCaseGameDefinition(
                get<DialogUseCase.Open>(),
                get<GameUseCase.Open>(),
                get<PermissionController>(),
                get<GameEventUseCase.NewEvent>(),
                get<PerformanceMonitoringUseCase.Send>(),
                get<ShoppingCartStatusUseCase.Store>(),
                get<RequiredMoneyModeRepository>(),
                get<GamePerformanceMonitoringUseCase.StartFlow>(),
                get<GamePerformanceMonitoringUseCase.EndFlow>(),
                get<GamePerformanceMonitoringUseCase.FlowEvent>(),
                get<GamePerformanceMonitoringUseCase.Error>(),
                get<GamePerformanceMonitoringUseCase.IsEnabled>(),
                get<GeoLocationController>()
            )
        }

        factory<CloseWidgetUseCase.Observe> {
            closeWidgetUseCaseObserveDefinition()
        }

        factory<CloseWidgetUseCase.SkipClosing> {
            closeWidgetUseCaseSkipClosingDefinition()
        }

        factory<WidgetReadyUseCase.Process> { widgetReadyUseCaseProcessDefinition() }

        factory<LoginUseCase.Observe> {
            loginUseCaseObserveDefinition()
        }

        factory<LoginUseCase.ProceedExternal> {
            loginUseCaseProceedExternalDefinition(get<OverrideUrlUseCase.Check>())
        }

        factory<ScreenUseCase.GetOrientation> { screenUseCaseGetOrientationDefinition() }

        // Mixes explicit and inferred lookups. Any get() here whose parameter type has no
        // definition in this module fails when GameUseCase.Open is first resolved, not at startup.
        factory<GameUseCase.Open> {
            gameUseCaseOpenDefinition(
                getLogger(),
                get(),
                get<BalanceUseCase.Clear>(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get<GameEventUseCase.NewRawEvent>(),
                get(),
                get<ConfigurationUseCase.Load>(),
                get(),
                get<SessionUseCase.Load>(),
                get(),
                get(),
                get()
            )
        }

        factory<GameUseCase.Start> { gameUseCaseStartDefinition(get(), get(), get(), get()) }

        factory<GameUseCase.IsMoneyMode> { gameUseCaseIsMoneyModeDefinition(get()) }

        factory<GameUseCase.StartInMoneyMode> { gameUseCaseStartInMoneyModeDefinition(get()) }

        factory<GameUseCase.SwitchToMoney> { gameUseCaseSwitchToMoneyDefinition(get()) }

        factory<GameUseCase.GetUrl> { gameUseCaseGetUrlDefinition(get()) }

        factory<GameUseCase.OpenFromWidget> { gameUseCaseOpenFromWidgetDefinition(get(), get()) }

        factory<GameUseCase.Replay> { gameUseCaseReplayDefinition(get()) }

        factory<BalanceUseCase.Update> { balanceUseCaseUpdateDefinition(getLogger()) }

        factory<BalanceUseCase.Observe> { balanceUseCaseObserveDefinition() }

        factory<BalanceUseCase.Clear> { balanceUseCaseClearDefinition(getLogger()) }

        factory<BalanceUseCase.Request> {
            balanceUseCaseRequestDefinition(
                get<SessionUseCase.Load>(),
                get<ConfigurationUseCase.Load>(),
                get<RemoteBalanceRepository>()
            )
        }

        factory<CloseUseCase.CloseAll> { closeUseCaseCloseAllDefinition(get(), get()) }

        factory<WidgetLoadingUseCase.Start> { widgetLoadingUseCaseStartDefinition() }

        factory<WidgetLoadingUseCase.Stop> { widgetLoadingUseCaseStopDefinition() }

        factory<GeoLocationUseCase.Request> {
            geoLocationUseCaseRequestDefinition(
                get<SessionUseCase.Load>(),
                get<ConfigurationUseCase.Load>(),
                get<DialogUseCase.Open>(),
                get()
            )
        }

        factory<GeoLocationUseCase.LocationNotificationClosed> { geoLocationUseCaseLocationNotificationClosedDefinition(get()) }

        factory<DeviceUseCase.DeviceId> { deviceUseCaseDeviceIdDefinition(get()) }

        // single, so one IpChangeUseCase.Start lives for the whole container. The factory
        // instances it receives (GeoLocationUseCase.Request, FrameworkPreferencesUseCase.Get) are
        // created once and kept by it; they are never refreshed per call. Stop, Observe and
        // Required below are factories that get a new wrapper on each lookup.
        single<IpChangeUseCase.Start> {
            ipChangeUseCaseStartDefinition(
                get<GeoLocationUseCase.Request>(),
                get<GeoLocationProviderRepository>(),
                get<FrameworkPreferencesUseCase.Get>(),
                get()
            )
        }

        factory<IpChangeUseCase.Stop> { ipChangeUseCaseStopDefinition(get()) }

        factory<IpChangeUseCase.Observe> { ipChangeUseCaseObserveDefinition(get()) }

        factory<IpChangeUseCase.Required> { ipChangeUseCaseRequiredDefinition(get(), get(), get()) }

        factory<PeriodicalGeoLocationUseCase.Start> {
            periodicalGeoLocationUseCaseStartDefinition(get())
        }

        factory<PeriodicalGeoLocationUseCase.Stop> {
            periodicalGeoLocationUseCaseStopDefinition(get())
        }

        factory<PeriodicalGeoLocationUseCase.ObserveConfiguration> {
            periodicalGeoLocationUseCaseObserveConfigurationDefinition(get(), get(), get(), get())
        }

        factory<GamePerformanceMonitoringUseCase.StartFlow> {
            gamePerformanceMonitoringUseCaseStartFlowDefinition(
                get(),
                get()
            )
        }

        factory<GamePerformanceMonitoringUseCase.EndFlow> {
            gamePerformanceMonitoringUseCaseEndFlowDefinition(
                get(),
                get()
            )
        }

        factory<GamePerformanceMonitoringUseCase.FlowEvent> {
            gamePerformanceMonitoringUseCaseFlowEventDefinition(
                get(),
                get()
            )
        }

        factory<GamePerformanceMonitoringUseCase.Error> {
            gamePerformanceMonitoringUseCaseErrorDefinition(
                get(),
                get()
            )
        }

        factory<GamePerformanceMonitoringUseCase.IsEnabled> {
            gamePerformanceMonitoringUseCaseIsEnabledDefinition(get())
        }

        factory<PerformanceMonitoringUseCase.FirstEvent> {
            performanceMonitoringUseCaseFirstEventDefinition(get(), get()) }

        factory<PerformanceMonitoringUseCase.LastEvent> {
            performanceMonitoringUseCaseLastEventDefinition(get(), get()) }

        factory<PerformanceMonitoringUseCase.Event> {
            performanceMonitoringUseCaseEventDefinition(get(), get()) }

        factory<PerformanceMonitoringUseCase.Send> {
            performanceMonitoringUseCaseSendDefinition(get(), get(), get(), get()) }

        factory<FileDownloadUseCase.DownloadToDeviceStorage> {
            fileDownloadUseCaseDownloadToDeviceStorageDefinition(get(), get()) }

        factory<FileDownloadUseCase.CheckWriteRequiresPermission> {
            fileDownloadUseCaseCheckWriteRequiresPermissionDefinition(get(), get(), get(), get()) }

        factory<RemoteBrandConfigurationUseCase.Update> {
            remoteBrandConfigurationUseCaseUpdateDefinition(get(), get())
        }

        factory<RemoteBrandConfigurationUseCase.UpdateProvider> {
            remoteBrandConfigurationUseCaseUpdateProviderDefinition(get())
        }

        factory<RemoteUserConfigurationUseCase.Update> {
            remoteUserConfigurationUseCaseUpdateDefinition(get(), get())
        }

        factory<RemoteUserConfigurationUseCase.Observe> {
            remoteUserConfigurationUseCaseObserveDefinition(get())
        }

        factory<RemoteUserConfigurationUseCase.ObserveChanges> {
            remoteUserConfigurationUseCaseObserveChangesDefinition(get())
        }

        factory<ShoppingCartStatusUseCase.Load> { shoppingCartStatusUseCaseLoadDefinition(get()) }
        factory<ShoppingCartStatusUseCase.Store> { shoppingCartStatusUseCaseStoreDefinition(get(), get(), get(), get()) }

        // single for the same reason as IpChangeUseCase.Start. All callers share one Subscribe
        // instance, and the six dependencies it was built with are captured once. Unsubscribe is a
        // factory and gets a new wrapper each time.
        single<RealtimeMessagingUseCase.Subscribe> {
            realtimeMessagingUseCaseSubscribeDefinition(get(), get(), get(), get(), get(), get()) }

        factory<RealtimeMessagingUseCase.Unsubscribe> { realtimeMessagingUseCaseUnsubscribeDefinition(get()) }

        factory<PermissionRequestOriginUseCase.Update> { permissionRequestOriginUseCaseUpdateDefinition(get()) }
        factory<PermissionRequestOriginUseCase.Observe> { permissionRequestOriginUseCaseObserveDefinition(get()) }
        factory<PermissionRequestOriginUseCase.Load> { permissionRequestOriginUseCaseLoadDefinition(get()) }
        factory<AppUseCase.GetAppVersion> { appUseCaseGetAppVersionDefinition(get()) }
        factory<AppUseCase.GetAppId> {appUseCaseGetAppIdDefinition() }
        factory<CardScannerUseCase.Open> { cardScannerUseCaseOpenDefinition(get()) }
        factory<CardScannerUseCase.Store> { cardScannerUseCaseStoreDefinition(get()) }
        factory<CardScannerUseCase.Observe> { cardScannerUseCaseObserveDefinition(get()) }
        factory<CardScannerUseCase.ObserveResult> { cardScannerUseCaseObserveResultDefinition(get()) }

        factory<WebViewEventsConvertor> { webViewEventsConvertorDefinition() }
        factory<BrandConfigurationConverter> { brandConfigurationConverterDefinition(get()) }
        factory<UserConfigurationConverter> { userConfigurationConverterDefinition() }
        factory<ShoppingStatusCartConverter> { shoppingStatusCartConverterDefinition(get()) }
        factory<AblyMessageToActionConvertor> { ablyMessageToActionConvertorDefinition(get()) }
        factory<WebViewPermissionConverter> { webViewPermissionConverterDefinition() }

        // viewModelOf registers these with Koin's Android ViewModel support. When requested
        // through the ViewModel APIs, the instance is kept in the caller's ViewModelStore and
        // survives configuration changes.
        viewModelOf(::PictureViewModel)

        viewModelOf(::MessageViewModel)

        viewModelOf(::PermissionViewModel)

        // Declared with factory, not viewModelOf, so every get returns a new instance and Koin
        // does not keep it in a ViewModelStore. The one shared piece is
        // AppEventUseCase.ObserveForApp, which is a single.
        factory<WidgetActivityViewModel> {
            widgetActivityViewModelDefinition(
                get<WidgetUseCase.Open>(),
                get<WebViewUseCase.ChoosePicture>(),
                get<PermissionUseCase.Request>(),
                get<PictureUseCase.CheckHasCamera>(),
                get<AppEventUseCase.ObserveForApp>(),
                get<AppUseCase.GetAppId>(),
                get<CloseUseCase.CloseAll>(),
                get<WebViewUseCase.ClearCookies>(),
                get<CloseWidgetUseCase.Observe>(),
                get<CloseWidgetUseCase.SkipClosing>(),
                get<CloseWidgetRepository>(),
                get<DeviceUseCase.DeviceId>(),
                get<GeoLocationUseCase.Request>(),
                get<LifeCycleUseCase.Observe>(),
                get<RemotePerformanceMonitoringRepository>(),
                get<WidgetEventUseCase.Observe>(),
                get<OverrideUrlUseCase.Check>(),
                get<WidgetReadyUseCase.Process>(),
                get<CardScannerRepository>(),
                get<CardScannerUseCase.Observe>(),
                getLogger()
            )
        }

        // Also a plain factory: each lookup builds a new GameActivityViewModel from fresh use-case
        // wrappers and the shared repository singles.
        factory<GameActivityViewModel> {
            gameActivityViewModelDefinition(
                get<CardScannerUseCase.Observe>(),
                get<CardScannerRepository>(),
                get<AppUseCase.GetAppId>(),
                get<GameUseCase.OpenFromWidget>(),
                get<GameEventUseCase.Observe>(),
                get<OverrideUrlUseCase.Check>(),
                getLogger()
            )
        }
    }
}
