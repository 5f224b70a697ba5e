/*
 * Assembles the KeepAliveRepository binding, so callers asking Koin for the interface receive a
 * KeepAliveRepositoryImpl built from five dependencies resolved in the current scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.KeepAliveRepositoryImpl
import com.syvora.sdk.data.NgApiClient
import com.syvora.sdk.domain.ConfigurationRepository
import com.syvora.sdk.domain.KeepAliveRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SettingsController
import com.syvora.sdk.domain.WidgetEventRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeepAliveRepositoryFactory : Function2<Scope, ParametersHolder, KeepAliveRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): KeepAliveRepository =
        KeepAliveRepositoryImpl(
            scope.get<NgApiClient>(),
            scope.get<SettingsController>(),
            scope.get<SessionRepository>(),
            scope.get<WidgetEventRepository>(),
            scope.get<ConfigurationRepository>(),
        )
}
