/*
 * Creates AppUseCase.GetAppId for Koin from the AppController resolved in the calling scope. The
 * ParametersHolder argument is never read.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AppController
import com.syvora.sdk.domain.AppUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppGetAppIdFactory : Function2<Scope, ParametersHolder, AppUseCase.GetAppId> {
    override fun invoke(scope: Scope, it: ParametersHolder) = AppUseCase.GetAppId(
        scope.get<AppController>()
    )
}
