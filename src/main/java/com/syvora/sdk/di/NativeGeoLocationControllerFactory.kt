/*
 * Builds the native geolocation controller from the scope's Context and
 * GeoLocationStateRepository, returning the concrete class.
 */
package com.syvora.sdk.di

import android.content.Context
import com.syvora.sdk.device.NativeGeoLocationControllerImpl
import com.syvora.sdk.domain.GeoLocationStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NativeGeoLocationControllerFactory : Function2<Scope, ParametersHolder, NativeGeoLocationControllerImpl> {
    /**
     * The GeoComply factory resolves the same GeoLocationStateRepository type, so both controllers
     * get one instance if that type is registered as a single.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NativeGeoLocationControllerImpl =
        NativeGeoLocationControllerImpl(
            context = scope.get<Context>(),
            geoLocationState = scope.get<GeoLocationStateRepository>()
        )
}
