/*
 * Returns a new GeoLocationActionRepositoryImpl typed as its GeoLocationActionRepository
 * interface, so callers see only the interface; scope and parameters go unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GeoLocationActionRepositoryImpl
import com.syvora.sdk.domain.GeoLocationActionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoLocationActionRepositoryFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : GeoLocationActionRepository = GeoLocationActionRepositoryImpl()
}
