/*
 * Koin bindings. The repository is a single, shared across all injections. The use case is a
 * factory, so each injection builds a new Start and resolves its twelve constructor arguments by
 * type.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GeoLocationRepositoryImpl
import com.syvora.sdk.domain.GeoLocationHandleUseCase
import com.syvora.sdk.domain.GeoLocationRepository

import org.koin.dsl.module

object BuildModule {

    val buildModule = module {

        single<GeoLocationRepository> { GeoLocationRepositoryImpl(get(), get(), get(), get()) }
        factory { GeoLocationHandleUseCase.Start(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
