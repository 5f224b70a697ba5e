package com.syvora.sdk.di

import androidx.lifecycle.ViewModel
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.presentation.PermissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for PermissionViewModel. Both use cases come from the given scope, and the
 * parameters holder is unused.
 */
internal class PermissionViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): ViewModel {
        val getPermissionRequestUseCase: PermissionUseCase.GetLastRequest = viewModel.get()
        val updatePermissionUseCase: PermissionUseCase.Update = viewModel.get()
        return PermissionViewModel(getPermissionRequestUseCase, updatePermissionUseCase)
    }
}
