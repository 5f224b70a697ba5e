/*
 * Builds the use case that saves downloads to device storage from a FileDownloadController and a
 * CheckWriteRequiresPermission, both resolved from the Koin scope; parameters are unused.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.FileDownloadController
import com.syvora.sdk.domain.FileDownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloadToDeviceStorageFactory : Function2<Scope, ParametersHolder, FileDownloadUseCase.DownloadToDeviceStorage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloadUseCase.DownloadToDeviceStorage {
        // The permission check is resolved like any other dependency, for example one built by
        // CheckWriteRequiresPermissionFactory.
        return FileDownloadUseCase.DownloadToDeviceStorage(
            scope.get<FileDownloadController>(),
            scope.get<FileDownloadUseCase.CheckWriteRequiresPermission>()
        )
    }
}
