/*
 * Builds a GameActivityViewModel for Koin by resolving twenty collaborators from the scope and
 * passing them positionally to its constructor. The object implements Koin's definition function
 * type, so it can be used directly as a registration body. The collaborators are mostly narrow
 * use-case entry points that observe, request, store or clear, plus a WebView event converter and
 * a configuration loader.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.BalanceUseCase
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.DialogUseCase
import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import com.syvora.sdk.domain.GameEventUseCase
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.InjectJsUseCase
import com.syvora.sdk.domain.IpChangeUseCase
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.WebViewEventsConvertor
import com.syvora.sdk.domain.WebViewUseCase
import com.syvora.sdk.domain.WidgetEventUseCase
import com.syvora.sdk.domain.WidgetOpenUseCase
import com.syvora.sdk.domain.WidgetUseCase
import com.syvora.sdk.presentation.GameActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameActivityViewModelDefinition : (Scope, ParametersHolder) -> GameActivityViewModel {

    /**
     * Lookups run top to bottom as the arguments are evaluated, and if any type is not registered
     * in the scope, Koin throws and no view model is created. The arguments are positional, so
     * this order must match the constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): GameActivityViewModel = GameActivityViewModel(
        scope.get<GameEventUseCase.Observe>(),
        scope.get<WidgetEventUseCase.Observe>(),
        scope.get<InjectJsUseCase.Observe>(),
        scope.get<BalanceUseCase.Observe>(),
        scope.get<DialogUseCase.ObserveOpening>(),
        scope.get<IpChangeUseCase.Observe>(),
        scope.get<KeepAliveUseCase.Stop>(),
        scope.get<WidgetOpenUseCase.Observe>(),
        scope.get<WebViewUseCase.ClearCookies>(),
        scope.get<GameUseCase.GetUrl>(),
        scope.get<WidgetUseCase.GetUrl>(),
        scope.get<GameEventUseCase.NewRawEvent>(),
        scope.get<BalanceUseCase.Request>(),
        scope.get<KeepAliveUseCase.Start>(),
        scope.get<WidgetOpenUseCase.Store>(),
        scope.get<BalanceUseCase.Clear>(),
        scope.get<BalanceUseCase.Update>(),
        scope.get<WebViewEventsConvertor>(),
        scope.get<FrameworkPreferencesUseCase.Get>(),
        scope.get<ConfigurationUseCase.Load>()
    )
}
