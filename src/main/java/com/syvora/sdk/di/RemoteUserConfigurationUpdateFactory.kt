/*
 * Builds the remote user configuration update use case from the RemoteUserConfigurationRepository
 * resolved in the Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.RemoteUserConfigurationRepository
import com.syvora.sdk.domain.RemoteUserConfigurationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteUserConfigurationUpdateFactory : Function2<Scope, ParametersHolder, RemoteUserConfigurationUseCase.Update> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteUserConfigurationUseCase.Update {
        // Parameters are ignored, and the repository is the only dependency.
        return RemoteUserConfigurationUseCase.Update(scope.get<RemoteUserConfigurationRepository>())
    }
}
