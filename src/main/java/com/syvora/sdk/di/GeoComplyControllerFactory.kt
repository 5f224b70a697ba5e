/*
 * Assembles the GeoComply controller from four scope dependencies: the Context, the session
 * repository, the settings controller and the geolocation state repository.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.GeoComplyControllerImpl
import com.syvora.sdk.domain.GeoLocationStateRepository
import com.syvora.sdk.domain.SessionRepository
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoComplyControllerFactory :
    Function2<Scope, ParametersHolder, GeoComplyControllerImpl> {
    /**
     * Arguments resolve in the order written, so a missing SessionRepository stops resolution
     * before SettingsController or GeoLocationStateRepository is requested, and no controller is
     * created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoComplyControllerImpl =
        GeoComplyControllerImpl(
            context = scope.get<Context>(),
            session = scope.get<SessionRepository>(),
            settingsController = scope.get<SettingsController>(),
            geoLocationState = scope.get<GeoLocationStateRepository>()
        )
}
