/*
 * Keeps a map camera following the user's location and derives its zoom and tilt from a distance
 * value. updateForDistance turns a distance into target zoom and tilt, and each location passed to
 * updateLocation moves the camera toward those targets unless a zoom animation is running.
 * Tracking codes arriving in b are mapped onto this class's own three modes and forwarded to the
 * listener. When tracking drops to NONE, a timer later reapplies the last tracking mode. Base zoom
 * and tilt come from the app preferences.
 */
package app.navigation

import android.location.Location
import app.support.AppPrefs
import app.support.locationToLatLng
import io.ixrefen.app.App
import io.ixrefen.goongsdk.camera.CameraPosition
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.utils.d_2
import ob.x_2
import ob.y_2
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CameraTracker(
    private val map: f_2,
    private val listener: TrackingListener
) : y_2, x_2 {

    interface TrackingListener {
        fun onTrackingModeChanged(mode: Int)
    }

    private val settings: AppPrefs = App.Companion.instance().prefs()

    /**
     * Holds one of the companion's TRACKING_* values, a different code set from CameraTracking;
     * toMapMode and b translate between the two.
     */
    private var trackingMode: Int = TRACKING_COMPASS

    /**
     * True while an animateCamera run is in progress; updateLocation changes nothing while it is
     * set.
     */
    private var cameraMoving = false

    /**
     * Starts disposed, so the first NONE report has nothing to cancel; each later NONE report
     * replaces the pending timer, so repeated reports push the return further back.
     */
    private var timerSubscription: Disposable = Disposables.disposed()
    private var lastLocation: Location? = null

    // Camera tilt and zoom
    private var defaultTilt: Double = 60.0
    /**
     * With the initial defaultTilt of 60 these start at 70 and 50; resetDefaults recomputes them
     * from the preference tilt.
     */
    private var maxTilt: Double = getMaxTilt()
    private var minTilt: Double = getMinTilt()
    private var zoomLevel: Double = 15.0 - if (zoomOffsetEnabled) 1 else 0

    /**
     * Only ever set to a following mode in b, so restoreMode never reapplies TRACKING_NONE.
     */
    private var lastMode = TRACKING_COMPASS
    private val positionBuilder = CameraPosition.b_2()

    private var lastLatLng = LatLng(0.0, 0.0)

    private val distanceThreshold = 100.0

    init {
        map.y().p(this)
        resetDefaults()
    }

    fun setZoomLevel(newZoomLevel: Double) {
        zoomLevel = newZoomLevel
    }

    fun onLocationUpdate(accuracy: Float, location: Location?) {
        updateLocation(location)
    }

    fun applyMode(mode: Int) {
        val mapMode = toMapMode(mode)
        // Unknown modes map to null and are ignored, and the call is skipped when the mapped code
        // already equals map.y().v().
        if (mapMode != null && mapMode != map.y().v()) {
            map.y().I(mapMode, this)
        }
    }

    fun zoomIn() {
        // Steps half a level from the live camera zoom and stores it as the target, so later
        // adjustCamera calls keep it until updateForDistance replaces it. Nothing animates when
        // map.y().w() returns null.
        targetZoom = map.u().zoom + 0.5
        val loc = map.y().w()
        loc?.let {
            val position = CameraPosition.b_2()
                .a(it.bearing.toDouble())
                .c(it.locationToLatLng())
                .e(targetZoom).d(targetTilt)
                .b()

            animateCamera(position)
        }
    }

    fun zoomOut() {
        targetZoom = map.u().zoom - 0.5
        val loc = map.y().w()
        loc?.let {
            val position = CameraPosition.b_2()
                .a(it.bearing.toDouble())
                .c(it.locationToLatLng())
                .e(targetZoom).d(targetTilt)
                .b()

            animateCamera(position)
        }
    }

    private fun animateCamera(position: CameraPosition) {
        // Both callbacks of the f_2.a_2 clear the flag, so location updates resume whichever way
        // the 1000 ms animation ends.
        cameraMoving = true
        map.l(
            io.ixrefen.goongsdk.camera.b_2.b(position),
            1000,
            object : f_2.a_2 {
                override fun a() {
                    cameraMoving = false
                }

                override fun b() {
                    cameraMoving = false
                }
            }
        )


    }

    override fun b(cameraTracking: Int) {
        Timber.i("cameraTracking" + cameraTracking + " zoom " + map.u().zoom + ", tilt " + map.u().tilt +  " bearing " + map.u().bearing)
        when (cameraTracking) {
            CameraTracking.NONE -> {
                if (!timerSubscription.isDisposed) {
                    timerSubscription.dispose()
                }
                // After the configured delay, switch back to the last tracking mode
                timerSubscription =
                    Observable.timer(settings.getReturnToCurrentLocation() * 1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { restoreMode() }
                        .subscribe()
                updateTrackingMode(TRACKING_NONE)
            }

            CameraTracking.TRACKING_GPS -> {
                updateTrackingMode(TRACKING_COMPASS)
                lastMode = TRACKING_COMPASS
            }

            CameraTracking.TRACKING_GPS_NORTH -> {
                updateTrackingMode(TRACKING_FOLLOW)
                lastMode = TRACKING_FOLLOW
            }
        }
    }

    override fun c(cameraMode: Int) {
        Timber.v("i" + cameraMode)
    }

    override fun d(cameraMode: Int) {
        Timber.v("i" + cameraMode)
    }

    override fun a() {

    }

    /**
     * Order matters: the tilt bounds are derived from defaultTilt, so it must be set before
     * getMaxTilt and getMinTilt run. Example: preference zoom 16 with the offset on gives a
     * zoomLevel and targetZoom of 15.
     */
    fun resetDefaults() {
        zoomLevel = getDefaultZoom() - if (zoomOffsetEnabled) 1 else 0
        Timber.v("zoomDefault" + zoomLevel)
        defaultTilt = getDefaultTilt()
        maxTilt = getMaxTilt()
        minTilt = getMinTilt()
        targetZoom = zoomLevel
        targetTilt = defaultTilt
    }

    /**
     * Declared after init, so these initializers run after resetDefaults and reassign the same
     * values it computed. updateForDistance writes both fields under the instance lock, and
     * adjustCamera reads them.
     */
    @Volatile
    private var targetTilt: Double = defaultTilt

    @Volatile
    private var targetZoom = zoomLevel

    fun adjustCamera() {
        Timber.v("adjustCameraFromLocation zoom = $targetZoom, tilt = $targetTilt")
        // This is an exact double comparison, so any difference, however small, starts an
        // animation.
        if (targetZoom != map.u().zoom) {
            map.y().a0(targetZoom, zoomAnimDuration(targetZoom))
        }
        if (targetTilt != map.u().tilt) {
            map.y().R(targetTilt, tiltAnimDuration(targetTilt))
        }
    }

    fun getTrackingMode() = trackingMode

    fun isTrackingEnabled() = (trackingMode != TRACKING_NONE)

    fun updateLocation(location: Location?) {
        if (cameraMoving) {
            return
        }
        adjustCamera()
        lastLocation = location
    }

    @Synchronized
    fun updateForDistance(near: Double) {
        targetZoom = zoomForDistance(near)
        targetTilt = computeTilt(near)
    }

    // Interpolates between the upper and lower zoom, rounded to two decimals
    private fun zoomForDistance(distance: Double): Double {

        // With zoomLevel 15: at 450 m the result is 15.5 - (250/500*0.5*100).roundToInt()/100 =
        // 15.25; at 850 m it is 15 - 25/100 = 14.75. Both segments meet at zoomLevel at 700 m.
        return when {
            distance <= 200 -> upperZoom
            distance <= 700 -> {
                this.upperZoom - ((distance - 200) / 500 * (upperZoom - zoomLevel) * 100.0)
                    .roundToInt() / 100.0
            }

            distance <= 1000 -> {
                zoomLevel - ((distance - 700) / 300 * (zoomLevel - lowerZoom) * 100.0).roundToInt() / 100.0
            }

            else -> lowerZoom
        }
    }

    /**
     * Tilt rises with distance. With bounds 50 and 70, 450 m gives 50 + (250/500*20).roundToInt()
     * = 60, and anything past 700 m gives 70.
     */
    private fun computeTilt(distance: Double): Double {

        val newTilt = when {
            distance <= 200 -> minTilt
            distance <= 700 -> minTilt + ((distance - 200) / 500 * (maxTilt - minTilt)).roundToInt()
            else -> {
                maxTilt
            }
        }

        return newTilt
    }

    private fun restoreMode() {
        Timber.v("change auto NONE TO GPS or North")
        applyMode(lastMode)
    }

    /**
     * The listener hears only real changes; reporting the same mode again only logs.
     */
    private fun updateTrackingMode(mode: Int) {
        Timber.v("TrackingMode" + mode)
        if (trackingMode != mode) {
            trackingMode = mode
            listener.onTrackingModeChanged(mode)
        }
    }

    private fun toMapMode(mode: Int): Int? {
        return when (mode) {
            TRACKING_NONE -> CameraTracking.NONE
            TRACKING_FOLLOW -> CameraTracking.TRACKING_GPS_NORTH
            TRACKING_COMPASS -> CameraTracking.TRACKING_GPS
            else -> null
        }
    }

    private fun getDefaultZoom(): Double =
        settings.getMapZoom().toDouble()

    private fun getDefaultTilt(): Double =
        settings.getMapTilt().toDouble()


    private val lowerZoom: Double
        get() = zoomLevel - 0.5

    private val upperZoom: Double
        get() = zoomLevel + 0.5

    private val scale = 1.0f

    private val maxDuration = 1500.0
    private val minDuration = 750.0
    private val durationScale = 500

    /**
     * The raw value is 500 per zoom level of difference, for example 250 for a 0.5 step. It is
     * passed to d_2.a with minDuration and maxDuration.
     */
    private fun zoomAnimDuration(d: Double): Long =
        d_2.a(durationScale * abs(map.u().zoom - d) / scale, minDuration, maxDuration).toLong()

    private fun tiltAnimDuration(d: Double): Long =
        d_2.a(
            durationScale * abs(map.u().tilt - d) / (maxTilt - minTilt),
            minDuration,
            maxDuration
        ).toLong()

    /**
     * The bounds are fixed at plus and minus 10 around defaultTilt, so maxTilt - minTilt is always
     * 20 and the divisor in tiltAnimDuration is never zero.
     */
    private fun getMaxTilt() = defaultTilt + 10
    private fun getMinTilt() = defaultTilt - 10

    // Camera modes as reported and accepted by the map's location component
    private object CameraTracking {
        const val NONE = 8
        const val TRACKING_GPS = 34
        const val TRACKING_GPS_NORTH = 36
    }

    companion object {
        private const val TRACKING_COMPASS = 0
        private const val TRACKING_FOLLOW = 1
        private const val TRACKING_NONE = 2

        /**
         * This is shared by all instances and read each time resetDefaults runs.
         */
        private var zoomOffsetEnabled: Boolean = false
        fun setZoomOffset(zoomOffset: Boolean) {
            zoomOffsetEnabled = zoomOffset
        }
    }
}
