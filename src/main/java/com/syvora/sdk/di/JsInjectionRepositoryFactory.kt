/*
 * Each call of invoke constructs a new JsInjectionRepositoryImpl and reads nothing from the scope;
 * how often Koin calls it depends on how this definition is registered.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.JsInjectionRepositoryImpl
import com.syvora.sdk.domain.JsInjectionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin bean provider for [JsInjectionRepository], backed by [JsInjectionRepositoryImpl].
 */
internal object JsInjectionRepositoryFactory : (Scope, ParametersHolder) -> JsInjectionRepository {

    override fun invoke(scope: Scope, it: ParametersHolder): JsInjectionRepository =
        JsInjectionRepositoryImpl()
}
