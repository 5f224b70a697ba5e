/*
 * Creates DialogUseCase.ObserveOpening, wiring in the configurationRepository that the Koin scope
 * resolves by type; the ParametersHolder argument is unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.DialogUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DialogObserveOpeningFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : DialogUseCase.ObserveOpening = DialogUseCase.ObserveOpening(
        configurationRepository = scope.get()
    )
}
