/*
 * Public Koin factory that builds a PictureViewModel, typed only as ViewModel, from four
 * scope-resolved arguments; unlike the other factories here it is a class, so each use needs an
 * instance.
 */
package com.syvora.sdk.di

import androidx.lifecycle.ViewModel
import com.syvora.sdk.presentation.PictureViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PictureViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel =
        PictureViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
