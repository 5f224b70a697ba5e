package com.syvora.sdk.di

import com.syvora.sdk.data.ApiClient
import com.syvora.sdk.data.NgApiClient

import okhttp3.OkHttpClient
import org.koin.dsl.module

object NetworkModule {

    // One HTTP client serves both API clients.
    val networkModule = module {
        single { OkHttpClient() }
        single { NgApiClient(get(), get(), get()) }
        single { ApiClient(get(), get()) }
    }
}
