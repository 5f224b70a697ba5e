/*
 * Builds the DeviceId use case for Koin, handing it the SettingsController resolved from the
 * scope; the parameters holder is unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.DeviceUseCase
import com.syvora.sdk.domain.SettingsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceIdFactory : Function2<Scope, ParametersHolder, DeviceUseCase.DeviceId> {
    override fun invoke(scope: Scope, it: ParametersHolder): DeviceUseCase.DeviceId {
        return DeviceUseCase.DeviceId(
            scope.get<SettingsController>()
        )
    }

}
