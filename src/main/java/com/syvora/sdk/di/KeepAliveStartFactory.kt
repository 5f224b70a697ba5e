/*
 * Builds KeepAliveUseCase.Start from three scope lookups, SessionUseCase.HasSession,
 * WidgetOpenUseCase.Load and KeepAliveRepository; named arguments keep this call valid if Start
 * reorders its parameters, and any missing definition makes Koin throw.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.KeepAliveRepository
import com.syvora.sdk.domain.KeepAliveUseCase
import com.syvora.sdk.domain.SessionUseCase
import com.syvora.sdk.domain.WidgetOpenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeepAliveStartFactory :
    (Scope, ParametersHolder) -> KeepAliveUseCase.Start {

    override fun invoke(scope: Scope, it: ParametersHolder): KeepAliveUseCase.Start =
        KeepAliveUseCase.Start(
            hasSession = scope.get<SessionUseCase.HasSession>(),
            isWidgetOpen = scope.get<WidgetOpenUseCase.Load>(),
            repository = scope.get<KeepAliveRepository>()
        )
}
