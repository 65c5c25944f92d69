/*
 * Tracks device location through the platform LocationManager and publishes the tracking state,
 * the latest fix, a current step and a distance as read-only StateFlows. start() raises the
 * tracking flag and registers a listener with the first enabled provider, in the order fused, GPS,
 * network, passive. Each fix the listener receives replaces the last location. stop() lowers the
 * flag, clears the last location and unregisters the listener. Step and distance are only stored
 * here when set from outside and then republished.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.ixrefen.app.model.routerApp.StepApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class LocationTracker(private val context: Context) {

    /**
     * Created lazily in getLocationInfo. It is reset to null when no provider is enabled or setup
     * throws, so stop() then has nothing to unregister.
     */
    private var locationManager: LocationManager? = null
    private val resultCallback = LocationResultCallback()

    private val tracking = MutableStateFlow(false)
    val trackingFlow = tracking.asStateFlow()

    private val lastLocation = MutableStateFlow<Location?>(null)
    val lastLocationFlow = lastLocation.asStateFlow()

    private val stepApp = MutableStateFlow<StepApp?>(null)
    val stepAppFlow = stepApp.asStateFlow()

    private val distanceInMeters = MutableStateFlow<Double?>(null)
    val distanceInMetersFlow = distanceInMeters.asStateFlow()

    /**
     * Kept in a field so that the same instance passed to requestLocationUpdates can be passed to
     * removeUpdates in stop().
     */
    private val locationListener: LocationListener = LocationListener {
        onLocationChanged(it)
    }

    private fun getLocationInfo() {
        try {
            Timber.v("getLocaltionInfo")
            if (locationManager == null) {
                locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }

            val gpsLocationAvaliable =
                locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkLocationAvaliable =
                locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            val fusedLocationAvaliable = locationManager!!.isProviderEnabled(LocationManager.FUSED_PROVIDER)
            val passiveLocationAvaliable =locationManager!!.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)

            var requestavailable = false
            // Picks the first enabled provider in the order fused, GPS, network, passive. For
            // example, with fused off and both GPS and network on, GPS is used. The empty string
            // only results when none is enabled, and then requestavailable stays false, so it is
            // never requested.
            val permission =
                if (  fusedLocationAvaliable ) {
                    requestavailable = true
                    LocationManager.FUSED_PROVIDER
                } else if(gpsLocationAvaliable) {
                    requestavailable = true
                    LocationManager.GPS_PROVIDER
                } else if (networkLocationAvaliable) {
                    requestavailable = true
                    LocationManager.NETWORK_PROVIDER
                } else if (passiveLocationAvaliable) {
                    requestavailable = true
                    LocationManager.PASSIVE_PROVIDER
                } else {
                    ""
                }

            if (requestavailable) {
                // True only when neither fine nor coarse permission is granted, so having either
                // one is enough to go on and request updates.
                val result =
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                if (result) {
                    return
                }
                // Requests updates at most every 1000 ms, and only after the device moves at least
                // 1 metre.
                locationManager?.requestLocationUpdates(
                    permission, 1000, 1f, locationListener
                )
            } else {
                locationManager = null
            }


        } catch (e: Exception) {
            // Any exception during lookup or the request leaves no manager, so a later start()
            // fetches the system service again.
            locationManager = null
            e.printStackTrace()
        }
    }

    private fun onLocationChanged(location: Location) {
        Timber.d("onLocationChanged $location")
        lastLocation.value = location
    }

    fun setDistanceInMeters(distance: Double) {
        Timber.v("setDistanceInMeters $distance")
        distanceInMeters.value = distance
    }

    fun setStepApp(step: StepApp?) {
        Timber.v("setStepApp $step")
        stepApp.value = step
    }

    @SuppressLint("MissingPermission")
    fun start() = run {
        // The flag is set before the request is attempted, so trackingFlow reads true even when no
        // provider or permission lets the request go ahead.
        tracking.value = true
        getLocationInfo()
    }

    fun stop() = run {
        tracking.value = false
        // Clearing the fix here makes collectors see null after stopping rather than a stale
        // location.
        lastLocation.value = null
        locationManager?.removeUpdates(locationListener)
    }

    /**
     * Writes into the same lastLocation flow as the platform listener does.
     */
    private inner class LocationResultCallback : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            lastLocation.value = result.lastLocation
        }
    }
}
