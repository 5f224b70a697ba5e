/*
 * Builds a PictureUseCase.StoreSelection for Koin, passing in the PictureController resolved from
 * the scope; the ParametersHolder argument is required by the signature but unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.PictureController
import com.syvora.sdk.domain.PictureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreSelectionFactory : Function2<Scope, ParametersHolder, PictureUseCase.StoreSelection> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PictureUseCase.StoreSelection =
        PictureUseCase.StoreSelection(scope.get<PictureController>())
}
