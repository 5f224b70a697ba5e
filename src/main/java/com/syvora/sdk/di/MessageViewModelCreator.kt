/*
 * Builds a MessageViewModel for Koin: invoke resolves the message, location-notification-closed
 * and configuration-load use cases from the given scope and passes them to the constructor in that
 * order.
 */
package com.syvora.sdk.di

import androidx.lifecycle.ViewModel
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.GeoLocationUseCase
import com.syvora.sdk.domain.UiUseCase
import com.syvora.sdk.presentation.MessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessageViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * The parameters holder is never read, so values supplied at injection time are ignored; each
     * use case must already be registered in the scope or scope.get fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getMessageUseCase: UiUseCase.GetMessage = scope.get()
        val locationNotificationClosedUseCase: GeoLocationUseCase.LocationNotificationClosed = scope.get()
        val loadConfigurationUseCase: ConfigurationUseCase.Load = scope.get()
        return MessageViewModel(getMessageUseCase, locationNotificationClosedUseCase, loadConfigurationUseCase)
    }
}
