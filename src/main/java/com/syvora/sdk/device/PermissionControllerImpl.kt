/*
 * Connects permission checks and requests between SDK code and a separate PermissionActivity.
 * request records the list it was given. If every permission is already held, it emits Granted
 * results directly; otherwise it launches the activity. Results reported later through update are
 * republished on the same shared flow that observe exposes, and getLastRequest returns the
 * recorded list. The flow has no replay, so results emitted before a collector subscribes are
 * lost.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.syvora.sdk.domain.PermissionController
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionResult
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.system.PermissionActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * An implementation of the [PermissionController]
 *
 * When request is called - it calls [PermissionActivity] and actively checks permissions
 * */
internal class PermissionControllerImpl(
    private val context: Context,
    private val permissionTransformer: PermissionTransformer
) : PermissionController {

    /**
     * Last requested permission types
     * */
    private var lastRequestedPermissions: List<Permission>? = null

    /**
     * Receives permission result from [PermissionActivity]
     * */
    private val values: MutableSharedFlow<PermissionResult> = MutableSharedFlow(
        extraBufferCapacity = 1, // if consumer is busy, event is dropped
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Read-only view with no replay; a collector sees only results emitted after it subscribes.
     */
    override fun observe(): Flow<PermissionResult> {
        return values.asSharedFlow()
    }

    override fun request(permissions: List<Permission>) {
        // Recorded even when everything is already granted, and overwritten on each call, so only
        // the latest list is kept.
        lastRequestedPermissions = permissions
        // All or nothing: a single missing permission sends the whole list to the activity.
        if (check(permissions) == PermissionStatus.Granted) {
            Logger.logD(this, "Permission request is already granted")
            permissions.forEach {
                // Emits one result per permission; with no collector these are discarded, and with
                // a slow collector the one-slot drop-oldest buffer keeps only the newest.
                values.tryEmit(PermissionResult(it, PermissionStatus.Granted))
            }
        } else {
            Logger.logD(this, "Request next permissions - $permissions")
            val intent = Intent(context, PermissionActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun check(permissions: List<Permission>): PermissionStatus  {
        // Each domain value is checked under its Android permission name; an empty list has
        // nothing missing and yields Granted.
        val missingPermissions = permissions
            .filter { ActivityCompat.checkSelfPermission(context,  permissionTransformer.toExternal(it)) != PackageManager.PERMISSION_GRANTED }
        return if (missingPermissions.isEmpty()) {
            Logger.logD(this, "Permission check returned - ${PermissionStatus.Granted}")
            PermissionStatus.Granted
        } else {
            Logger.logD(this, "Permission check returned - ${PermissionStatus.Denied}")
            PermissionStatus.Denied
        }
    }

    override fun update(result: PermissionResult) {
        // Used only for the log line; the result is emitted unchanged whatever its status.
        val granted = result.status is PermissionStatus.Granted
        Logger.logD(this, "Permission ${result.type} result updated with - $granted")
        values.tryEmit(result)
    }

    override fun getLastRequest(): List<Permission>? {
        return lastRequestedPermissions
    }
}
