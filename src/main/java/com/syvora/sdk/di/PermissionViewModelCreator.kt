/*
 * Builds a PermissionViewModel for Koin by resolving the last-request and update permission use
 * cases from the scope; the parameters holder is ignored, and resolution fails if either use case
 * is unregistered.
 */
package com.syvora.sdk.di

import androidx.lifecycle.ViewModel
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.presentation.PermissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PermissionViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getPermissionRequestUseCase: PermissionUseCase.GetLastRequest = scope.get()
        val updatePermissionUseCase: PermissionUseCase.Update = scope.get()
        return PermissionViewModel(getPermissionRequestUseCase, updatePermissionUseCase)
    }
}
