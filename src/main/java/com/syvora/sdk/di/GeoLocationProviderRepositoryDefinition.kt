/*
 * Provides a Koin definition function that constructs a GeoLocationProviderRepositoryImpl with no
 * arguments and hands it out as a GeoLocationProviderRepository, without reading from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GeoLocationProviderRepositoryImpl
import com.syvora.sdk.domain.GeoLocationProviderRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoLocationProviderRepositoryDefinition : (Scope, ParametersHolder) -> GeoLocationProviderRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): GeoLocationProviderRepository = GeoLocationProviderRepositoryImpl()
}
