/*
 * Koin definition that passes two resolved use cases, getPreferences and injectJs, into
 * FrameworkPreferencesUseCase.Inject. Their own definitions must also be registered in the graph.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.FrameworkPreferencesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InjectFrameworkPreferencesFactory : Function2<Scope, ParametersHolder, FrameworkPreferencesUseCase.Inject> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = FrameworkPreferencesUseCase.Inject(
        getPreferences = scope.get(),
        injectJs = scope.get(),
    )

}
