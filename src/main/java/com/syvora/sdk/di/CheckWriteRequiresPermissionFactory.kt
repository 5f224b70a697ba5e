/*
 * Builds the use case that decides whether writing a download needs a permission, taking a
 * FileDownloadController and a PermissionUseCase.Check from the Koin scope and ignoring any
 * parameters passed with the request.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.FileDownloadController
import com.syvora.sdk.domain.FileDownloadUseCase
import com.syvora.sdk.domain.PermissionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckWriteRequiresPermissionFactory : Function2<Scope, ParametersHolder, FileDownloadUseCase.CheckWriteRequiresPermission> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloadUseCase.CheckWriteRequiresPermission {
        // Koin's get throws when a requested type has no definition, so both dependencies must be
        // registered before this runs.
        return FileDownloadUseCase.CheckWriteRequiresPermission(
            scope.get<FileDownloadController>(),
            scope.get<PermissionUseCase.Check>()
        )
    }
}
