package com.syvora.sdk.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {

    /**
     * Requires androidContext() registered at Koin start. Renaming the preferences file would hide
     * settings already stored under it.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SharedPreferences =
        scope.androidContext().getSharedPreferences(
            "ng_sdk_settings",
            Context.MODE_PRIVATE
        )

}
