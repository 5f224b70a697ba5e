/*
 * Builds IpChangeUseCase.Required for Koin, backed by the SettingsController.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.IpChangeUseCase
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IpChangeRequiredFactory : Function2<Scope, ParametersHolder, IpChangeUseCase.Required> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IpChangeUseCase.Required {
        // SettingsController comes from the calling scope, and the parameters are not consulted. A
        // missing definition makes Koin throw.
        return IpChangeUseCase.Required(scope.get<SettingsController>())
    }
}
