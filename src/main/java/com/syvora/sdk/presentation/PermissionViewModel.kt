/*
 * Lets a permission screen read the permissions last requested and store the user's result. Both
 * calls are passed straight to permission use cases, and no state is kept here.
 */
package com.syvora.sdk.presentation

import androidx.lifecycle.ViewModel
import com.syvora.sdk.domain.PermissionUseCase
import com.syvora.sdk.domain.invoke
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionResult

class PermissionViewModel(
    private val getLastRequest: PermissionUseCase.GetLastRequest,
    private val updateResult: PermissionUseCase.Update
) : ViewModel() {


    fun selectPermissionResult(result: PermissionResult) {
        updateResult(result)
    }

    val lastRequestedPermission: List<Permission>?
        get() = getLastRequest()
}
