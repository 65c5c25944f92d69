/*
 * Collects device location from three sources, the Mapbox location engine, the fused provider
 * client and the platform LocationManager. Each fix goes through executeLocation, which builds an
 * InfoLocation, updates the shared MyLocationService instance and posts EventBus events.
 * Construction calls startLocationUpdatesIfNeed, which fetches a last known fix and registers
 * listeners only while isActive is false; release unregisters them so a later start can register
 * again. Once the Mapbox engine delivers a fix, newApi turns false and fixes from the other two
 * sources are dropped. Status is reported separately as LocationEvent, where failures stay sticky
 * until the next success clears them.
 */
package io.ixrefen.app.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.annotation.RequiresApi
import logging.AppLogger
import app.navigation.toInfoLocation
import app.support.AppPrefs
import app.support.normalizeLongitude
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import org.greenrobot.eventbus.EventBus
import java.util.Random

/**
 * The class is its own Mapbox engine callback, so onSuccess and onFailure receive both the
 * engine's last-location answer and its continuous updates.
 */
class MapboxLocationService(private val context: Context) : LocationServiceInterface, LocationEngineCallback<LocationEngineResult> {
    /**
     * Starts true. The first Mapbox engine fix sets it false, after which the fused callback, the
     * LocationManager listener and the last-location lookups stop calling executeLocation; nothing
     * in this class sets it back to true.
     */
    private var newApi = true
    /**
     * Milliseconds; used as the fused and LocationManager interval and as the Mapbox fastest
     * interval.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS = 1000
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    private var sharedPrefManager: AppPrefs = AppPrefs(context.getSharedPreferences("DATA_STORE", 0))
    private var locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val locationEngine: LocationEngine
    /**
     * Kept so release can unregister the same callback instance that activeLocationEngine
     * registered.
     */
    private var callback: GnssStatus.Callback? = null
    /**
     * Null until the first broadcast LocationUpdatedEvent, which is flagged isFirstConnected =
     * true; after that it is false and later events use the default flag.
     */
    private var isFirstConnect: Boolean? = null
    private var isActive = false
    private var satellite = 0
    /**
     * Time of the previous fix, starting at construction, so the first duration measures time
     * since the service was created.
     */
    private var preTime: Long
    /**
     * The sticky failure event currently posted, kept so a later success can remove exactly that
     * event.
     */
    private var locationEvent: LocationEvent? = null
    /**
     * This counter and the next count consecutive fixes that were too inaccurate (over 25) or
     * arrived too late (over 2000 ms); see sendLocationUpdate.
     */
    private var checkAccuracyTime = 0
    private var checkDurationUpdate = 0
    /**
     * Platform listener used when the chosen provider is not fused; like the fused callback, it
     * ignores fixes once newApi is false.
     */
    private val locationListener = LocationListener { if (newApi) executeLocation(it) }

    @SuppressLint("MissingPermission")
    private val locationCallback: LocationCallback

    init {
        this.locationEngine = LocationEngineProvider.getBestLocationEngine(context)
        this.preTime = System.currentTimeMillis()
        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Only the newest fix of each fused batch is processed.
                val location = locationResult.lastLocation
                if (location != null && newApi) {
                    executeLocation(location)
                }
            }

            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                // Losing availability posts a sticky LOCATION_UNAVAILABLE; regaining it posts
                // nothing here, and the sticky event is cleared by the next successful fix.
                if (locationAvailability.isLocationAvailable.not()) sendLocationEvent(LOCATION_CODE.LOCATION_UNAVAILABLE, "Location unavailable")
                AppLogger.i("LocationAvailability ${locationAvailability.isLocationAvailable}")
            }
        }
        // Without location permission this returns early, so startLocationUpdatesIfNeed has to be
        // called again once permission is granted.
        startLocationUpdatesIfNeed()
    }

    override fun onSuccess(result: LocationEngineResult) {
        // An empty result is ignored and leaves newApi unchanged.
        if (result.locations.isEmpty()) {
            return
        }

        val location = result.locations[0]
        // Clearing newApi before processing means the fused and LocationManager paths stop feeding
        // fixes once Mapbox has answered, whether through getLastLocation or through regular
        // updates.
        newApi = false
        executeLocation(location)
    }

    override fun onFailure(exception: Exception) {
        AppLogger.e(exception)
        // exception.message may be null, which toString turns into the text "null".
        sendLocationEvent(LOCATION_CODE.LOCATION_UNAVAILABLE, exception.message.toString())
    }

    //region Support
    @SuppressLint("MissingPermission")
    private fun activeLocationEngine() {
        AppLogger.v("activeLocationEngine")
        // The GNSS status callback needs API 24; on older devices satellite stays at its initial
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            callback = object : GnssStatus.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                override fun onSatelliteStatusChanged(status: GnssStatus) {
                    super.onSatelliteStatusChanged(status)
                    // The count is stored for the next executeLocation call and is also broadcast
                    // as a Satellite event.
                    satellite = status.satelliteCount
                    EventBus.getDefault().post(Satellite(satellite))
                }
            }
            if (callback != null) locationManager.registerGnssStatusCallback(callback!!)
        }
        // Mapbox updates use the Fast rate until changeLocationUpdateRate replaces the request;
        // results arrive on the main looper.
        locationEngine.requestLocationUpdates(
            getLocationEngineRequest(LocationUpdateRate.Fast),
            this, Looper.getMainLooper()
        )
        EventBus.getDefault().post(EventActiveLocationService())
    }

    /**
     * Returns true when at least one of the four providers is enabled. Each query has its own try,
     * so a query that throws leaves only its own flag false and the remaining providers are still
     * checked.
     */
    private fun checkLocation(): Boolean {
        var gps_enabled = false
        var network_enabled = false
        var fused_enabled = false
        var passive_enabled = false
        try {
            fused_enabled = locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)
        } catch (ignored: Exception) {
        }
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignored: Exception) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ignored: Exception) {
        }
        try {
            passive_enabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)
        } catch (ignored: Exception) {
        }
        AppLogger.d("gps_enabled: $gps_enabled, network_enabled: $network_enabled, fused_enabled: $fused_enabled, passive_enabled: $passive_enabled")
        return gps_enabled || network_enabled || fused_enabled || passive_enabled
    }

    private fun executeLocation(location: Location) {
        // Duration is measured between consecutive calls from any source, and preTime advances on
        // every call, including calls whose LocationUpdatedEvent is suppressed below.
        val duration = System.currentTimeMillis() - preTime
        preTime = System.currentTimeMillis()
        val infoLocation =
            location.toInfoLocation(MyLocationService.instance.lastLocation, satellite, duration)
        sendLocationUpdate(infoLocation)
        AppLogger.d(infoLocation.toString().replace("\n", ""))
        MyLocationService.instance.lastLocation = location
        MyLocationService.instance.satellite = infoLocation.satellite
        // Fixes arriving 500 ms or less after the previous one still update status and the
        // singleton but post no LocationUpdatedEvent. Example: fixes at 1000, 2000 and 2300 ms
        // after construction post events for the first two only, since the third has a duration of
        // 300.
        if (duration > 500) {
            if (isFirstConnect == null) {
                isFirstConnect = false
                EventBus.getDefault().post(LocationUpdatedEvent(location, infoLocation, true))
            } else
                EventBus.getDefault().post(LocationUpdatedEvent(location, infoLocation))
        }
    }

    /**
     * Prefers fused only on API 31 and above, then GPS, then network; falls back to passive when
     * none is enabled or a query throws.
     */
    private fun getBestLocationProvider(): String {
        return try {
            when {
                locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> LocationManager.FUSED_PROVIDER
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                else -> LocationManager.PASSIVE_PROVIDER
            }
        } catch (e: Exception) {
            AppLogger.e(e)
            LocationManager.PASSIVE_PROVIDER
        }
    }

    /**
     * Seeds an initial fix before continuous updates start. The Mapbox answer comes through
     * onSuccess, which clears newApi, while the fused or platform result is applied only if newApi
     * is still true when it arrives.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation(provider: String) {
        if (LocationSettingManager.isPermissionGranted(context).not()) return
        try {
            locationEngine.getLastLocation(this)
        } catch (e: Exception) {
            AppLogger.e(e)
        }

        if (provider == LocationManager.FUSED_PROVIDER) {
            fusedLocationClient.lastLocation.addOnSuccessListener {
                AppLogger.i("location Success $it")
                if (it != null && newApi) {
                    executeLocation(it)
                }
            }.addOnFailureListener {
                AppLogger.e(it)
            }.addOnCanceledListener { AppLogger.w("cancel") }
        } else {
            val location = locationManager.getLastKnownLocation(getBestLocationProvider())
            if (location != null && newApi) {
                executeLocation(location)
            }
        }
    }

    /**
     * The isActive guard keeps repeated calls from registering twice until release clears it.
     * Order: last known fix, then the Mapbox engine and GNSS callback, then either fused or
     * platform updates to match the chosen provider.
     */
    @SuppressLint("MissingPermission")
    override fun startLocationUpdatesIfNeed() {
        if (isActive) return
        if (LocationSettingManager.isPermissionGranted(context).not()) return
        val bestProvider = getBestLocationProvider()
        getLastLocation(bestProvider)
        activeLocationEngine()

        // Fused requests use 1000 ms interval and fastest interval, high accuracy and batching of
        // up to 1200 ms; the platform path uses 1000 ms with a minimum distance of 0, so updates
        // keep coming while stationary.
        if (bestProvider == LocationManager.FUSED_PROVIDER) {
            fusedLocationClient.requestLocationUpdates(
                LocationRequest.create().apply {
                    interval = UPDATE_INTERVAL_IN_MILLISECONDS.toLong()
                    fastestInterval = UPDATE_INTERVAL_IN_MILLISECONDS.toLong()
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    maxWaitTime = (UPDATE_INTERVAL_IN_MILLISECONDS * 1.2).toLong()
                },
                locationCallback, Looper.getMainLooper())
        } else locationManager.requestLocationUpdates(
            bestProvider,
            UPDATE_INTERVAL_IN_MILLISECONDS.toLong(),
            0f,
            locationListener
        )
        // isActive is set before the provider check, so a device with every provider off still
        // counts as started and gets a sticky LOCATION_UNAVAILABLE that the next successful fix
        // clears.
        isActive = true
        if (checkLocation().not()) sendLocationEvent(LOCATION_CODE.LOCATION_UNAVAILABLE, "No location")
    }

    /**
     * The removals run in order inside one try, so if one throws, the later ones are skipped;
     * isActive is cleared either way, so the next start registers everything again.
     */
    override fun release() {
        try {
            locationEngine.removeLocationUpdates(this)
            fusedLocationClient.removeLocationUpdates(locationCallback)
            locationManager.removeUpdates(locationListener)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (callback != null) locationManager.unregisterGnssStatusCallback(callback!!)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        isActive = false
    }

    /**
     * Interval and maximum wait both come from rate.value, while the fastest interval stays at
     * 1000 ms.
     */
    private fun getLocationEngineRequest(rate: LocationUpdateRate): LocationEngineRequest {
        return LocationEngineRequest.Builder(rate.value)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(UPDATE_INTERVAL_IN_MILLISECONDS.toLong())
            .setMaxWaitTime(rate.value)
            .build()
    }

    /**
     * Only the Mapbox engine request is replaced; fused and platform requests keep their 1000 ms
     * interval. A null rate falls back to Fast. isActive is not checked, so calling this after
     * release registers the Mapbox engine again.
     */
    override fun changeLocationUpdateRate(rate: LocationUpdateRate?) {
        locationEngine.removeLocationUpdates(this)
        locationEngine.requestLocationUpdates(
            getLocationEngineRequest(rate ?: LocationUpdateRate.Fast),
            this, Looper.getMainLooper()
        )
    }

    private fun Location.mock(): Location {
        this.accuracy = (Random().nextInt(20) + 10).toFloat()
        val bearing =
            if (Random().nextBoolean()) this.bearing + (Random().nextInt(40) + 70.0) else this.bearing - (Random().nextInt(
                40
            ) + 70.0)
        val point = Point.fromLngLat(longitude, latitude)
        val destination = TurfMeasurement.destination(
            point, 5.0, normalizeLongitude(bearing),
            "meters"
        )
        this.latitude = destination.latitude()
        this.longitude = destination.longitude()
        this.speed = (this.speed + Random().nextInt(4) - 2)
        return this
    }

    /**
     * Failures are posted sticky and remembered, so subscribers that register later still receive
     * the latest failure. A success removes that sticky event and then posts a plain, non-sticky
     * event. EventBus keeps one sticky event per class, so a new failure replaces the older one.
     */
    private fun sendLocationEvent(
        code: LOCATION_CODE, message: String = "", location: InfoLocation? = null
    ) {
        if (code != LOCATION_CODE.LOCATION_SUCCESS) {
            locationEvent = LocationEvent(
                code, message, location
            )
            EventBus.getDefault().postSticky(locationEvent)
        } else {
            if (locationEvent != null) {
                EventBus.getDefault().removeStickyEvent(locationEvent)
                locationEvent = null
            }
            EventBus.getDefault().post(
                LocationEvent(
                    code, message, location
                )
            )
        }
    }

    /**
     * A streak longer than three is needed before a failure is posted, and the third bad fix in a
     * row posts nothing at all. Example with accuracy 30 each time: the counter reaches 1 and 2
     * with success events, reaches 3 with no event, and reaches 4 with LOW_ACCURACY. An accuracy
     * failure returns before the duration check, so that fix neither raises nor resets the
     * duration counter.
     */
    private fun sendLocationUpdate(location: InfoLocation) {
        if (location.accuracy > 25) {
            if (++checkAccuracyTime > 3)
                return sendLocationEvent(
                    LOCATION_CODE.LOCATION_LOW_ACCURACY, "Accuracy too high ${location.accuracy}", location
                )
        } else checkAccuracyTime = 0

        if (location.duration > 2000) {
            if (++checkDurationUpdate > 3) {
                return sendLocationEvent(
                    LOCATION_CODE.LOCATION_LOW_LOCATION, "Duration too high ${location.duration}", location
                )
            }
        } else checkDurationUpdate = 0
        if (checkAccuracyTime < 3 && checkDurationUpdate < 3)
            sendLocationEvent(LOCATION_CODE.LOCATION_SUCCESS, location = location)
    }
//endregion
}
