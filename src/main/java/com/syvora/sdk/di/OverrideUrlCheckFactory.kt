/*
 * Builds OverrideUrlUseCase.Check for Koin with the userActionController taken from the scope by
 * type. The lookup throws if that definition is absent.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.OverrideUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OverrideUrlCheckFactory : Function2<Scope, ParametersHolder, OverrideUrlUseCase.Check> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = OverrideUrlUseCase.Check(
        userActionController = scope.get()
    )

}
