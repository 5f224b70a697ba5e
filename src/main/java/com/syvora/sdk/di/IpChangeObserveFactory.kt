/*
 * Builds IpChangeUseCase.Observe for Koin on top of the GameEventRepository.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.GameEventRepository
import com.syvora.sdk.domain.IpChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IpChangeObserveFactory : Function2<Scope, ParametersHolder, IpChangeUseCase.Observe> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IpChangeUseCase.Observe {
        // The repository is resolved from the scope each time this runs. If no definition exists,
        // Koin throws.
        return IpChangeUseCase.Observe(scope.get<GameEventRepository>())
    }
}
