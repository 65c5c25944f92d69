/*
 * Provides a Context extension for checking runtime permissions.
 */
package app.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

private val LOCATION_PERMISSIONS: Array<String> = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * Returns true only when ContextCompat reports PERMISSION_GRANTED for this context; a denied or
 * unknown permission gives false.
 */
fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
