/*
 * Builds GetUrl for Koin from four scope dependencies: the game configuration repository and the
 * configuration Load, app-version and session Load use cases.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.AppUseCase
import com.syvora.sdk.domain.ConfigurationUseCase
import com.syvora.sdk.domain.GameConfigurationRepository
import com.syvora.sdk.domain.GameUseCase
import com.syvora.sdk.domain.SessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameGetUrlFactory : Function2<Scope, ParametersHolder, GameUseCase.GetUrl> {
    override fun invoke(scope: Scope, it: ParametersHolder): GameUseCase.GetUrl {
        // Arguments are resolved in the constructor's parameter order; a missing definition for
        // any of them makes Koin throw before GetUrl exists.
        return GameUseCase.GetUrl(
            scope.get<GameConfigurationRepository>(),
            scope.get<ConfigurationUseCase.Load>(),
            scope.get<AppUseCase.GetAppVersion>(),
            scope.get<SessionUseCase.Load>()
        )
    }

}
