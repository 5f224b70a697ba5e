/*
 * Wraps a PermissionController in single-purpose use cases, and each one forwards exactly one
 * controller call so callers can depend on a small UseCase type. Check and Request act on a list
 * of permissions. GetLastRequest reads back a stored list, and Update feeds a result into the
 * controller. The three Observe classes all read the controller's single observe() flow, and each
 * keeps only the results for one permission type.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionResult
import com.syvora.sdk.model.PermissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

sealed class PermissionUseCase {

    class Check(private val permissionController: PermissionController) :
        UseCase<List<Permission>, PermissionStatus> {
        /**
         * The status covers the whole list at once, and the controller decides how the permissions
         * combine into one status.
         */
        override fun invoke(input: List<Permission>): PermissionStatus {
            return permissionController.check(input)
        }
    }

    class Request(private val permissionController: PermissionController) :
        UseCase<List<Permission>, Unit> {
        override fun invoke(input: List<Permission>) {
            permissionController.request(input)
        }
    }

    class GetLastRequest(private val permissionController: PermissionController) :
        UseCase<Unit, List<Permission>?> {
        /**
         * The null comes straight from the controller, so callers must handle the case where it
         * has no list to return.
         */
        override fun invoke(input: Unit): List<Permission>? {
            return permissionController.getLastRequest()
        }
    }

    class Update(private val permissionController: PermissionController) :
        UseCase<PermissionResult, Unit> {
        override fun invoke(input: PermissionResult) {
            permissionController.update(input)
        }
    }

    class ObserveLocation(private val permissionController: PermissionController) :
        UseCase<Unit, Flow<PermissionResult>> {
        override fun invoke(input: Unit): Flow<PermissionResult> {
            // Results for every other permission type are dropped here, so a collector of this
            // flow sees nothing when camera or storage permissions change.
            return permissionController.observe().filter {
                it.type == Permission.FOREGROUND_LOCATION
            }
        }
    }

    class ObserveCamera(private val permissionController: PermissionController) :
        UseCase<Unit, Flow<PermissionResult>> {
        override fun invoke(input: Unit): Flow<PermissionResult> {
            return permissionController.observe().filter { it.type == Permission.CAMERA }
        }
    }

    class ObserveWrite(private val permissionController: PermissionController) :
        UseCase<Unit, Flow<PermissionResult>> {
        override fun invoke(input: Unit): Flow<PermissionResult> {
            return permissionController.observe().filter {
                it.type == Permission.WRITE_EXTERNAL_STORAGE
            }
        }
    }

}
