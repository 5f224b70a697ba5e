/*
 * Constructs FileDownloadControllerImpl as the FileDownloadController binding, passing in the
 * context resolved from the requesting Koin scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.device.FileDownloadControllerImpl
import com.syvora.sdk.domain.FileDownloadController

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileDownloadControllerDefinition : (Scope, ParametersHolder) -> FileDownloadController {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FileDownloadControllerImpl(
        context = scope.get(),
    )
}
