/*
 * Static helpers for checking and enabling device location. isLocationEnabled asks the
 * LocationManager about four providers and reports true when any one is on. isPermissionGranted
 * needs both fine and coarse location granted. showEnableLocationDialog shows an alert whose
 * positive button opens the system location settings.
 */
package io.ixrefen.app.utils.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.di.StringIds;

import logging.AppLogger;

public class LocationSettingManager {

    public static boolean isLocationEnabled(Context context) {
        // A null context reports location as off rather than throwing.
        if (context == null) return false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        // Each provider is queried in its own try block, so an exception from one leaves only that
        // flag false while the others still count.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        boolean fusedEnabled = false;
        try {
            fusedEnabled = locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER);
        } catch (Exception e) {
        }

        boolean passiveEnabled = false;
        try {
            passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
        } catch (Exception e) {
        }

        // Example: GPS off and network on gives true. All four off or failing gives false.
        AppLogger.d("isLocationEnabled: " + (gpsEnabled || networkEnabled || fusedEnabled || passiveEnabled));
        return gpsEnabled || networkEnabled || fusedEnabled || passiveEnabled;
    }

    public static boolean isPermissionGranted(Context context) {
        // Coarse permission alone is not enough: both checks must return PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static Dialog showEnableLocationDialog(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(StringIds.enableLocationMessage));
        builder.setPositiveButton(activity.getResources().getString(StringIds.enableLocationPositive),
                (dialog, which) -> {
                    // Opens the system location settings screen. This method never learns whether
                    // the user turned location on.
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
        );
        // A null listener means this button only closes the dialog.
        builder.setNegativeButton(activity.getString(StringIds.enableLocationNegative), null);
        // show builds and displays the dialog, then returns it so the caller can dismiss it later.
        return builder.show();

    }
}
