/*
 * Shows a system permission request for the permissions stored in the shared PermissionViewModel,
 * and reports a single status for all of them back through that view model. onStart maps the
 * stored internal permissions to platform names and launches one multi-permission request. Its
 * callback either finishes with Granted or Denied or, when the refused permission can no longer be
 * asked for, opens a dialog that leads to the app's settings screen. finishWithResult is the only
 * exit: it dismisses any dialog, posts a result for each requested permission and closes the
 * activity.
 */
package com.syvora.sdk.system

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import com.syvora.sdk.R
import com.syvora.sdk.device.PermissionTransformer
import com.syvora.sdk.infrastructure.canHandleIntent
import com.syvora.sdk.infrastructure.logger.Logger
import com.syvora.sdk.model.Permission
import com.syvora.sdk.model.PermissionResult
import com.syvora.sdk.model.PermissionStatus
import com.syvora.sdk.presentation.PermissionViewModel
import java.lang.reflect.InvocationTargetException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PermissionActivity : DialogActivity(){

    /**
     * Kept so that onStop and finishWithResult can dismiss it; it is replaced each time the
     * callback finds a permission that was refused for good.
     */
    private var neverAskAgainDialog: AlertDialog? = null
    private val viewModel: PermissionViewModel by viewModel()
    private val permissionTransformer: PermissionTransformer by inject()

    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // finishWithResult reports one status for the whole list, so the first refused entry
            // decides it, and the list counts as granted only when no entry was refused.
            (permissions.entries.firstOrNull { !it.value } ?: permissions.entries.firstOrNull())?.let { entry ->
                val internalPermission = permissionTransformer.toInternal(entry.key)

                when {
                    entry.value -> {
                        finishWithResult(PermissionStatus.Granted)
                    }
                    // A refusal with no rationale to show is treated as "never ask again". For
                    // example, if [CAMERA] is refused and the rationale check returns false, the
                    // dialog opens instead of finishing with Denied.
                    shouldShowRequestPermissionRationale(entry.key).not() -> {
                        // Check if we should show showRequestPermissionRationale
                        // if not, user has denied with never ask again.
                        neverAskAgainDialog = showNeverAskAgainDialog(internalPermission)
                    }
                    else -> {
                        finishWithResult(PermissionStatus.Denied)
                    }
                }
            }
        }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        try {
            // PackageManager hides this method, so it is called via reflection
            val rationaleMethod = PackageManager::class.java.getMethod("shouldShowRequestPermissionRationale", String::class.java)
            // invoke returns a boxed Boolean that is turned into a string; a null result becomes
            // false, because toBoolean on a null string is false.
            return rationaleMethod.invoke(application.packageManager, permission)?.toString().toBoolean()
        } catch (e: Exception) {
            // Only these reflection failures fall back to the activity's own rationale check; any
            // other exception is rethrown.
            when (e) {
                is NoSuchMethodException,
                is InvocationTargetException,
                is IllegalAccessException -> {
                    e.printStackTrace()
                    return super.shouldShowRequestPermissionRationale(permission)
                }
                else -> throw e
            }
        }
    }

    override fun onStart() {
        super.onStart()

        Logger.logD(this, "Permissions request list - ${viewModel.lastRequestedPermission?.size}")

        // All permissions are launched together in one request, as only one request is served
        // at a time. onStart runs again on return from the settings screen, so the request is
        // repeated then.
        val androidPermissions = viewModel.lastRequestedPermission.orEmpty()
            .map { permissionTransformer.toExternal(it) }.toTypedArray()
        // When there is nothing to request, nothing is launched and onResume closes the activity
        // instead.
        if (androidPermissions.isNotEmpty()) requestPermissionLauncher.launch(androidPermissions)
    }

    override fun onResume() {
        super.onResume()

        // A null or empty list ends with Denied. finishWithResult then has no permission to report
        // and only finishes.
        if (viewModel.lastRequestedPermission.isNullOrEmpty()) {
            finishWithResult(PermissionStatus.Denied)
        }
    }

    override fun onStop() {
        // The dialog is dismissed once the activity is no longer visible, for example after
        // settings opens. On return, the repeated request in onStart decides again.
        neverAskAgainDialog?.apply {
            if (isShowing) dismiss()
        }
        super.onStop()
    }

    private fun finishWithResult(result: PermissionStatus) {
        neverAskAgainDialog?.apply {
            if (isShowing) dismiss()
        }

        neverAskAgainDialog = null

        // Every requested permission gets the same status. With [CAMERA, FOREGROUND_LOCATION] and
        // only location refused (rationale still allowed), both are reported as Denied.
        viewModel.lastRequestedPermission?.let {
            it.forEach { internalPermission ->
                viewModel.selectPermissionResult(
                    PermissionResult(
                        internalPermission,
                        result
                    )
                )
            }
        }
        finish()
    }

    private fun showNeverAskAgainDialog(permission: Permission): AlertDialog {
        // There is no else branch, so the when must cover every Permission value; a new value
        // needs a message here.
        val message = when(permission) {
            Permission.CAMERA -> getString(R.string.requires_camera_permission)
            Permission.WRITE_EXTERNAL_STORAGE -> getString(R.string.requires_write_permission)
            Permission.FOREGROUND_LOCATION -> getString(R.string.permission_location_rationale)
        }

        // Open settings window button
        val settingsIntent = Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", packageName, null))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Checked once so that the button label and its action agree: Settings opens the details
        // screen, while OK falls back to Denied.
        val canHandleSettingsIntent = canHandleIntent(settingsIntent)

        // The dialog is not cancelable, so the user must pick a button; Cancel always finishes
        // with Denied.
        return AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(if (canHandleSettingsIntent) R.string.settings else R.string.ok)) { dialog, _ ->
                    if (canHandleSettingsIntent) {
                        dialog.dismiss()
                        // The activity stays open here. Leaving for settings triggers onStop, and
                        // coming back triggers onStart, which requests the permissions again.
                        startActivity(settingsIntent)
                    } else {
                        dialog.dismiss()
                        finishWithResult(PermissionStatus.Denied)
                    }
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    finishWithResult(PermissionStatus.Denied)
                }
                .show()
    }
}
