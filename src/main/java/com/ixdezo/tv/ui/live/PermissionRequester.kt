/*
 * Gets read and write external storage permissions for a ComponentActivity and reports the outcome
 * through one of two callbacks. Each call registers a result launcher under a fresh random key.
 * The launcher is only launched when runtime permissions apply and one of the two is still
 * missing. The returned Closeable unregisters that launcher.
 */
package com.ixdezo.tv.ui.live

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.io.Closeable
import java.util.UUID

class PermissionRequester {
    fun requestStoragePermissions(
        activity: ComponentActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ): Closeable {
        // The registry is used directly, with no lifecycle owner, so the launcher stays registered
        // until the returned Closeable is closed.
        val launcher = activity.activityResultRegistry.register(
            "storage_permissions_" + UUID.randomUUID().toString(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            dispatchPermissionResult(onGranted, onDenied, result)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (permissions.all {
                    ContextCompat.checkSelfPermission(
                        activity,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }) onGranted() else launcher.launch(permissions)
        } else onGranted()
        return Closeable { unregisterLauncher(launcher) }
    }

    private fun dispatchPermissionResult(
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        result: Map<String, Boolean>
    ) {
        // An empty result map counts as granted, because any finds no false value in it.
        if (result.values.any { !it }) onDenied() else onGranted()
    }

    private fun unregisterLauncher(launcher: ActivityResultLauncher<*>) = launcher.unregister()
}
