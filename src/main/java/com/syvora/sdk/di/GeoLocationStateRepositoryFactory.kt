/*
 * Returns a new GeoLocationStateRepositoryImpl exposed as GeoLocationStateRepository; neither the
 * scope nor the parameters are consulted when building it.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GeoLocationStateRepositoryImpl
import com.syvora.sdk.domain.GeoLocationStateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoLocationStateRepositoryFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : GeoLocationStateRepository = GeoLocationStateRepositoryImpl()
}
