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
import com.syvora.sdk.domain.ShoppingCartStatusConverter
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

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.ModuleDeclaration

/**
 * Holds every SDK binding. Several definitions call androidContext(), so the module only works if
 * the Android context is set when Koin starts; without it, resolving those definitions throws
 * instead of returning null.
 *
 * Koin resolves definitions lazily by type, so the order of declarations does not matter,
 * except for createdAtStart. A dependency cycle between two definitions fails only when one of
 * them is first resolved, not when the module is loaded.
 */
internal val SdkModuleDefinition: ModuleDeclaration = {

    // single: one SharedPreferences instance for the whole Koin container. Every
    // get<SharedPreferences>() returns this one.
    single<SharedPreferences> { SharedPreferencesProvider(this, it) }

    single<BalanceUpdateRepository> { BalanceUpdateRepositoryDefinition(this, it) }
    single<CloseWidgetRepository> { CloseWidgetRepositoryFactory(this, it) }
    single<ConfigurationRepository> { ConfigurationRepositoryFactory(this, it) }
    single<GameEventRepository> { GameEventRepositoryDefinition(this, it) }
    single<GeoLocationActionRepository> { GeoLocationActionRepositoryFactory.invoke(this, it) }
    single<GeoLocationStateRepository> { GeoLocationStateRepositoryFactory.invoke(this, it) }
    single<JsInjectionRepository> { JsInjectionRepositoryFactory(this, it) }
    single<KeepAliveRepository> { KeepAliveRepositoryFactory(this, it) }
    single<LogoutRepository> { LogoutRepositoryProvider(this, it) }
    single<RequiredMoneyModeRepository> { RequiredMoneyModeRepositoryProvider(this, it) }
    single<SessionRepository> { SessionRepositorySingle(this, it) }
    single<TextMessageRepository> { TextMessageRepositoryFactory(this, it) }
    single<WidgetConfigurationRepository> { WidgetConfigurationRepositorySingle(this, it) }
    single<GameConfigurationRepository> { GameConfigurationRepositorySingle(this, it) }
    single<WidgetEventRepository> { WidgetEventRepositorySingle(this, it) }
    single<WidgetLoadingRepository> { WidgetLoadingRepositoryFactory(this, it) }
    single<WidgetOpenRepository> { WidgetOpenRepositoryFactory(this, it) }
    single<PeriodicalGeoLocationRepository> { PeriodicalGeoLocationRepositoryDefinition(this, it) }
    single<PerformanceMonitoringRepository> { PerformanceMonitoringRepositoryDefinition(this, it) }
    single<RemotePerformanceMonitoringRepository> { RemotePerformanceMonitoringRepositoryDefinition(this, it) }
    single<GeoLocationProviderRepository> { GeoLocationProviderRepositoryDefinition(this, it) }
    single<PermissionRequestOriginRepository> { PermissionRequestOriginRepositoryDefinition(this, it) }
    single<RemoteBalanceRepository> { RemoteBalanceRepositoryDefinition(this, it) }
    single<CardScannerRepository> { CardScannerRepositoryDefinition(this, it) }
    // Registered under the concrete class and bound to the interface, so
    // get<DataDogPerformanceEventsRepositoryImpl>() and get<PerformanceEventsSender>() return
    // the same instance.
    single<DataDogPerformanceEventsRepositoryImpl> { DataDogPerformanceEventsRepositoryFactory(this, it) } bind PerformanceEventsSender::class
    single<RemoteBrandConfigurationRepositoryImpl> { RemoteBrandConfigurationRepositoryFactory(this, it) } bind RemoteBrandConfigurationRepository::class
    single<RemoteUserConfigurationRepositoryImpl> { RemoteUserConfigurationRepositoryFactory(this, it) } bind RemoteUserConfigurationRepository::class
    // Both geolocation implementations are also bound to GeoLocationController
    single<NativeGeoLocationControllerImpl> { NativeGeoLocationControllerFactory(this, it) } bind GeoLocationController::class
    // Two singles are bound to the same secondary type. A lookup by GeoLocationController
    // alone therefore depends on how Koin resolves duplicate bindings, not on this file. Ask
    // for the concrete class when a specific implementation is required.
    single<GeoComplyControllerImpl> { GeoComplyControllerFactory(this, it) } bind GeoLocationController::class

    single<RealtimeMessagingController> { AblyRealtimeMessagingControllerFactory(this, it) }

    single<GameController> { GameControllerFactory(this, it) }

    // createdAtStart builds this instance eagerly when Koin starts, rather than on first
    // lookup. It therefore exists before any factory below injects it. Dropping the flag makes
    // creation wait for the first get<LifeCycleController>().
    single<LifeCycleController>(createdAtStart = true) { LifeCycleControllerFactory(this, it) }

    single<MessageController> { MessageControllerFactory(this, it) }

    single<PermissionController> { PermissionControllerFactory(this, it) }

    single<PictureController> { PictureControllerFactory(this, it) }

    single<ScreenController> { ScreenControllerFactory(this, it) }

    single<SdkController> { SdkControllerFactory(this, it) }

    single<UserActionController> { UserActionControllerFactory(this, it) }

    single<WebViewCompatibilityController> { WebViewCompatibilityControllerFactory(this, it) }

    single<WebViewController> { WebViewControllerFactory(this, it) }

    single<WidgetController> { WidgetControllerDefinition(this, it) }

    single<AppCenterController> { AppCenterControllerDefinition(this, it) }

    single<SettingsController> { SettingsControllerDefinition(this, it) }

    single<AppController> { AppControllerDefinition(this, it) }

    single<FileDownloadController> { FileDownloadControllerDefinition(this, it) }

    single<ServerLogger> { ServerLoggerDefinition(this, it) }

    single<AppCenterLogger> { AppCenterLoggerDefinition(this, it) }

    // Use cases are factories: every get returns a new wrapper. Any state that must be shared
    // lives in the single repositories and controllers above, which these wrappers receive.
    factory<ConfigurationUseCase.Store> { ConfigurationStoreDefinition(this, it) }

    factory<ConfigurationUseCase.Load> { ConfigurationLoadDefinition(this, it) }

    factory<ConfigurationUseCase.Observe> { ConfigurationObserveDefinition(this, it) }

    factory<ConfigurationUseCase.Check> { ConfigurationCheckDefinition(this, it) }

    factory<WidgetUseCase.Open> { WidgetOpenDefinition(this, it) }

    factory<WidgetUseCase.OpenDBG> { WidgetOpenDbgDefinition(this, it) }

    factory<WidgetUseCase.GetUrl> { WidgetGetUrlDefinition(this, it) }

    factory<WidgetOpenUseCase.Load> { WidgetOpenLoadDefinition(this, it) }

    factory<WidgetOpenUseCase.Store> { WidgetOpenStoreFactory.invoke(this, it) }

    factory<WidgetOpenUseCase.Observe> { WidgetOpenObserveFactory.invoke(this, it) }

    factory<DialogUseCase.Open> { DialogOpenFactory.invoke(this, it) }

    factory<DialogUseCase.ObserveOpening> { DialogObserveOpeningFactory.invoke(this, it) }

    factory<LifeCycleUseCase.Observe> { LifeCycleObserveFactory.invoke(this, it) }

    factory<InitUseCase.Start> { InitStartFactory.invoke(this, it) }

    factory<SdkUseCase.GetSdkVersion> { SdkVersionFactory.invoke(this, it) }

    factory<SdkUseCase.GetAndroidVersion> { AndroidVersionFactory.invoke(this, it) }

    factory<SdkUseCase.GetDeviceName> { DeviceNameFactory.invoke(this, it) }

    factory<SdkUseCase.GetBrandName> { BrandNameFactory.invoke(this, it) }

    factory<SdkUseCase.GetUserAgent> { UserAgentFactory.invoke(this, it) }

    factory<WebViewCompatibilityUseCase.Check> { WebViewCompatibilityCheckFactory.invoke(this, it) }

    factory<UiUseCase.ShowLocationNotification> { ShowLocationNotificationFactory.invoke(this, it) }

    factory<UiUseCase.ShowGeolocationErrorMessage> { ShowGeolocationErrorMessageFactory.invoke(this, it) }

    factory<UiUseCase.ShowMessage> { ShowMessageFactory(this, it) }

    factory<UiUseCase.GetMessage> { GetMessageFactory(this, it) }

    factory<KeepAliveUseCase.HandleKeepAlive> { HandleKeepAliveFactory(this, it) }

    factory<KeepAliveUseCase.Start> { KeepAliveStartFactory(this, it) }

    factory<KeepAliveUseCase.Stop> { KeepAliveStopFactory(this, it) }

    factory<SessionUseCase.Store> { SessionStoreFactory(this, it) }

    factory<SessionUseCase.Load> { SessionLoadFactory(this, it) }

    factory<SessionUseCase.Observe> { SessionObserveFactory(this, it) }

    factory<SessionUseCase.Clear> { SessionClearFactory(this, it) }

    factory<SessionUseCase.HasSession> { SessionHasSessionFactory(this, it) }

    factory<PictureUseCase.CheckHasCamera> { CheckHasCameraFactory(this, it) }

    factory<PictureUseCase.Camera> { CameraFactory(this, it) }

    factory<PictureUseCase.Gallery> { GalleryFactory(this, it) }

    factory<PictureUseCase.Dialog> { PictureDialogFactory(this, it) }

    factory<PictureUseCase.ObserveSelection> { ObserveSelectionFactory(this, it) }

    factory<PictureUseCase.StoreSelection> { StoreSelectionFactory(this, it) }

    factory<PermissionUseCase.Check> { PermissionCheckFactory(this, it) }
    factory<PermissionUseCase.ObserveWrite> { PermissionObserveWriteFactory(this, it) }
    factory<PermissionUseCase.ObserveCamera> { PermissionObserveCameraFactory(this, it) }
    factory<PermissionUseCase.ObserveLocation> { PermissionObserveLocationFactory(this, it) }
    factory<PermissionUseCase.Request> { PermissionRequestFactory(this, it) }
    factory<PermissionUseCase.Update> { PermissionUpdateFactory(this, it) }

    factory<PermissionUseCase.GetLastRequest> { PermissionGetLastRequestFactory(this, it) }

    factory<PermissionTransformer> { PermissionTransformerFactory(this, it) }

    factory<AppEventUseCase.Observe> { AppEventObserveFactory(this, it) }

    // single, unlike the factory Observe above. NGCoreImpl.setEventListener gets this same
    // instance each time, so a new listener replaces the subscription it holds.
    single<AppEventUseCase.ObserveForApp> { AppEventObserveForAppFactory(this, it) }

    factory<GameEventUseCase.NewEvent> { GameEventNewEventFactory(this, it) }

    factory<GameEventUseCase.NewRawEvent> { GameEventNewRawEventFactory(this, it) }

    factory<GameEventUseCase.Observe> { GameEventObserveFactory(this, it) }

    factory<WidgetEventUseCase.NewEvent> { WidgetEventNewEventFactory(this, it) }

    factory<WidgetEventUseCase.NewRawEvent> { WidgetEventNewRawEventFactory(this, it) }

    factory<WidgetEventUseCase.Observe> { WidgetEventObserveFactory(this, it) }

    factory<OverrideUrlUseCase.Check> { OverrideUrlCheckFactory(this, it) }

    factory<FrameworkPreferencesUseCase.Get> { GetFrameworkPreferencesFactory(this, it) }

    factory<FrameworkPreferencesUseCase.Inject> { InjectFrameworkPreferencesFactory(this, it) }

    factory<InjectJsUseCase.Inject> { InjectJsFactory(this, it) }

    factory<InjectJsUseCase.Clear> { ClearJsFactory(this, it) }

    factory<InjectJsUseCase.Observe> { ObserveJsFactory(this, it) }

    factory<WebViewUseCase.ChoosePicture> { ChoosePictureFactory(this, it) }

    factory<WebViewUseCase.ClearCookies> { ClearCookiesFactory(this, it) }

    factory<EventHandlingUseCase.Widget> { WidgetEventHandlingFactory(this, it) }

    factory<EventHandlingUseCase.Game> { EventHandlingGameFactory(this, it) }

    factory<CloseWidgetUseCase.Observe> { CloseWidgetObserveFactory(this, it) }

    factory<CloseWidgetUseCase.SkipClosing> { CloseWidgetSkipClosingFactory(this, it) }

    factory<WidgetReadyUseCase.Process> { WidgetReadyProcessFactory(this, it) }

    factory<LoginUseCase.Observe> { LoginObserveFactory(this, it) }

    factory<LoginUseCase.ProceedExternal> { LoginProceedExternalFactory(this, it) }

    factory<ScreenUseCase.GetOrientation> { ScreenGetOrientationFactory(this, it) }

    factory<GameUseCase.Open> { GameOpenFactory(this, it) }

    factory<GameUseCase.Start> { GameStartFactory(this, it) }

    factory<GameUseCase.IsMoneyMode> { GameIsMoneyModeFactory(this, it) }

    factory<GameUseCase.StartInMoneyMode> { GameStartInMoneyModeFactory(this, it) }

    factory<GameUseCase.SwitchToMoney> { GameSwitchToMoneyFactory(this, it) }

    factory<GameUseCase.GetUrl> { GameGetUrlFactory(this, it) }

    factory<GameUseCase.OpenFromWidget> { OpenFromWidgetFactory(this, it) }

    factory<GameUseCase.Replay> { ReplayFactory(this, it) }

    factory<BalanceUseCase.Update> { BalanceUpdateFactory(this, it) }

    factory<BalanceUseCase.Observe> { BalanceObserveFactory(this, it) }

    factory<BalanceUseCase.Clear> { BalanceClearFactory(this, it) }

    factory<BalanceUseCase.Request> { BalanceRequestFactory(this, it) }

    factory<CloseUseCase.CloseAll> { CloseAllFactory(this, it) }

    factory<WidgetLoadingUseCase.Start> { WidgetLoadingStartFactory(this, it) }

    factory<WidgetLoadingUseCase.Stop> { WidgetLoadingStopFactory(this, it) }

    factory<GeoLocationUseCase.Request> { GeoLocationRequestFactory(this, it) }

    factory<GeoLocationUseCase.LocationNotificationClosed> { LocationNotificationClosedFactory(this, it) }

    factory<DeviceUseCase.DeviceId> { DeviceIdFactory(this, it) }

    // single, so one IpChangeUseCase.Start lives for the whole container. The factory
    // instances it receives (GeoLocationUseCase.Request, IpChangeUseCase.Required) are
    // created once and kept by it; they are never refreshed per call. Stop, Observe and
    // Required below are factories that get a new wrapper on each lookup.
    single<IpChangeUseCase.Start> { IpChangeStartFactory(this, it) }

    factory<IpChangeUseCase.Stop> { IpChangeStopFactory(this, it) }

    factory<IpChangeUseCase.Observe> { IpChangeObserveFactory(this, it) }

    factory<IpChangeUseCase.Required> { IpChangeRequiredFactory(this, it) }

    factory<PeriodicalGeoLocationUseCase.Start> { PeriodicalGeoLocationStartFactory(this, it) }

    factory<PeriodicalGeoLocationUseCase.Stop> { PeriodicalGeoLocationStopFactory(this, it) }

    factory<PeriodicalGeoLocationUseCase.ObserveConfiguration> { PeriodicalGeoLocationObserveConfigurationFactory(this, it) }

    factory<GamePerformanceMonitoringUseCase.StartFlow> { GamePerformanceMonitoringStartFlowFactory(this, it) }

    factory<GamePerformanceMonitoringUseCase.EndFlow> { GamePerformanceMonitoringEndFlowFactory(this, it) }

    factory<GamePerformanceMonitoringUseCase.FlowEvent> { GamePerformanceMonitoringFlowEventFactory(this, it) }

    factory<GamePerformanceMonitoringUseCase.Error> { GamePerformanceMonitoringErrorFactory(this, it) }

    factory<GamePerformanceMonitoringUseCase.IsEnabled> { GamePerformanceMonitoringIsEnabledFactory(this, it) }

    factory<PerformanceMonitoringUseCase.FirstEvent> { PerformanceMonitoringFirstEventFactory(this, it) }

    factory<PerformanceMonitoringUseCase.LastEvent> { PerformanceMonitoringLastEventFactory(this, it) }

    factory<PerformanceMonitoringUseCase.Event> { PerformanceMonitoringEventFactory(this, it) }

    factory<PerformanceMonitoringUseCase.Send> { PerformanceMonitoringSendFactory(this, it) }

    factory<FileDownloadUseCase.DownloadToDeviceStorage> { DownloadToDeviceStorageFactory(this, it) }

    factory<FileDownloadUseCase.CheckWriteRequiresPermission> { CheckWriteRequiresPermissionFactory(this, it) }

    factory<RemoteBrandConfigurationUseCase.Update> { RemoteBrandConfigurationUpdateFactory(this, it) }

    factory<RemoteBrandConfigurationUseCase.UpdateProvider> { RemoteBrandConfigurationUpdateProviderFactory(this, it) }

    factory<RemoteUserConfigurationUseCase.Update> { RemoteUserConfigurationUpdateFactory(this, it) }

    factory<RemoteUserConfigurationUseCase.Observe> { RemoteUserConfigurationObserveFactory(this, it) }

    factory<RemoteUserConfigurationUseCase.ObserveChanges> { RemoteUserConfigurationObserveChangesFactory(this, it) }

    factory<ShoppingCartStatusUseCase.Load> { ShoppingCartStatusLoadFactory(this, it) }
    factory<ShoppingCartStatusUseCase.Store> { ShoppingCartStatusStoreFactory(this, it) }

    // single for the same reason as IpChangeUseCase.Start. All callers share one Subscribe
    // instance, and the eight dependencies it was built with are captured once. Unsubscribe is a
    // factory and gets a new wrapper each time.
    single<RealtimeMessagingUseCase.Subscribe> { RealtimeMessagingSubscribeSingle(this, it) }

    factory<RealtimeMessagingUseCase.Unsubscribe> { RealtimeMessagingUnsubscribeFactory(this, it) }

    factory<PermissionRequestOriginUseCase.Update> { PermissionRequestOriginUpdateFactory(this, it) }
    factory<PermissionRequestOriginUseCase.Observe> { PermissionRequestOriginObserveFactory(this, it) }
    factory<PermissionRequestOriginUseCase.Load> { PermissionRequestOriginLoadFactory(this, it) }
    factory<AppUseCase.GetAppVersion> { AppGetAppVersionFactory(this, it) }
    factory<AppUseCase.GetAppId> { AppGetAppIdFactory(this, it) }
    factory<CardScannerUseCase.Open> { CardScannerOpenFactory(this, it) }
    factory<CardScannerUseCase.Store> { CardScannerStoreFactory(this, it) }
    factory<CardScannerUseCase.Observe> { CardScannerObserveFactory(this, it) }
    factory<CardScannerUseCase.ObserveResult> { CardScannerObserveResultFactory(this, it) }

    factory<WebViewEventsConvertor> { WebViewEventsConvertorFactory(this, it) }
    factory<BrandConfigurationConverter> { BrandConfigurationConverterFactory(this, it) }
    factory<UserConfigurationConverter> { UserConfigurationConverterFactory(this, it) }
    factory<ShoppingCartStatusConverter> { ShoppingCartStatusConverterFactory(this, it) }
    factory<AblyMessageToActionConvertor> { AblyMessageToActionConvertorFactory(this, it) }
    factory<WebViewPermissionConverter> { WebViewPermissionConverterFactory(this, it) }

    // viewModelOf registers these with Koin's Android ViewModel support. When requested
    // through the ViewModel APIs, the instance is kept in the caller's ViewModelStore and
    // survives configuration changes.
    viewModelOf(::PictureViewModel)

    viewModelOf(::MessageViewModel)

    viewModelOf(::PermissionViewModel)

    // Declared with factory, not viewModelOf, so every get returns a new instance and Koin
    // does not keep it in a ViewModelStore.
    factory<WidgetActivityViewModel> { WidgetActivityViewModelDefinition(this, it) }

    // Also a plain factory: each lookup builds a new GameActivityViewModel from fresh use-case
    // wrappers and the shared repository singles.
    factory<GameActivityViewModel> { GameActivityViewModelDefinition(this, it) }
}
