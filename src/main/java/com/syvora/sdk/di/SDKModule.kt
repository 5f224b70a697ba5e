package com.syvora.sdk.di

import org.koin.dsl.module

object SDKModule {
    /**
     * createdAtStart = false, so definitions are built on first lookup, not when Koin starts,
     * unless they set createdAtStart themselves, as LifeCycleController does.
     */
    val sdkModule = module(createdAtStart = false, moduleDeclaration = SdkModuleDefinition)
}
