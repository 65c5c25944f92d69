/*
 * Simulates movement along a route. setLatLngs loads a simplified polyline. startMockingLocation
 * then cuts it into chunks of about MAX_MOCK_DISTANCE, samples a point every 27 m along each
 * chunk, and emits one sampled fix per second on the main thread as a LocationUpdatedEvent. Every
 * LocationEngine override is empty, so fixes come only through these calls, and
 * releaseMockingLocation stops the timer.
 */
package io.ixrefen.app.utils.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.os.Looper
import app.support.simplifyPolyline
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import io.ixrefen.goongsdk.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit

class MyMockLocationEngine : LocationEngine {
    /**
     * Queue of fixes waiting to be emitted, head first.
     */
    private val locations: MutableList<Location> = ArrayList()
    /**
     * Remaining route points; chunking removes the points it has consumed.
     */
    private var latLngRoutes: MutableList<LatLng>? = null
    private var disposable: Disposable? = null
    /**
     * Distance into the next chunk at which sampling starts, so the 27 m spacing continues across
     * chunk boundaries.
     */
    private var remainDistance = 0.0
    /**
     * Last point of the unsimplified input, emitted once the queue runs dry.
     */
    private var desLatlng: LatLng? = null
    /**
     * Used both as the sample spacing in meters and as the fix's speed, so one sample per second
     * matches 27 m/s.
     */
    private val speed = 27
    private val random = Random()

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {}

    @SuppressLint("VisibleForTests")
    override fun requestLocationUpdates(request: LocationEngineRequest, pendingIntent: PendingIntent) {
    }

    override fun removeLocationUpdates(pendingIntent: PendingIntent) {}
    override fun requestLocationUpdates(request: LocationEngineRequest, callback: LocationEngineCallback<LocationEngineResult>, looper: Looper?) {}

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {}

    /**
     * Every mock fix uses the MockingLocation provider name and an accuracy of 20.
     */
    private fun generateMockLocation(point: Point, bearing: Float): Location {
        val location = Location(MOCKING_LOCATION)
        location.latitude = point.latitude()
        location.longitude = point.longitude()
        location.speed = speed.toFloat()
        location.accuracy = DEFAULT_ACCURACY.toFloat()
        location.bearing = bearing
        return location
    }

    /**
     * The shared last location is updated before posting. No InfoLocation is attached, so
     * receivers get a null infoLocation and isFirstConnected false.
     */
    private fun sendLocationEvent(location: Location) {
        MyLocationService.instance.lastLocation = location
        EventBus.getDefault().post(LocationUpdatedEvent(location, null))
    }

    private fun slideAndCanculateLocation() {
        var lastLatlng: LatLng? = null
        val generates: MutableList<Point> = ArrayList()
        var countPt = 0.0
        // Consume route points until the next chunk reaches the maximum mock distance
        val iterator = latLngRoutes!!.iterator()
        while (iterator.hasNext()) {
            val latlng = iterator.next()
            val p = Point.fromLngLat(latlng.longitude, latlng.latitude)
            generates.add(p)
            if (lastLatlng != null) {
                countPt += lastLatlng.distanceTo(latlng)
                // The point that crosses the limit is added to this chunk but not removed from the
                // route, so the next chunk starts from it.
                if (countPt >= MAX_MOCK_DISTANCE) break
            }
            iterator.remove()
            lastLatlng = latlng
        }
        val line = LineString.fromLngLats(generates)
        val directToPoints: MutableList<Point> = ArrayList()
        var i = remainDistance
        // Samples start at remainDistance and advance 27 while staying below countPt. A chunk
        // shorter than the offset yields none, and the method returns without queueing anything.
        while (i < countPt) {
            val point = TurfMeasurement.along(line, i, "meters")
            directToPoints.add(point)
            i += speed.toDouble()
        }
        if (directToPoints.isEmpty()) return

        // Each sample except the last faces the sample after it; the last reuses the previous
        // queued fix's bearing, since nothing follows it.
        for (i in 0 until directToPoints.size - 1) {
            val point = directToPoints[i]
            val bearing = TurfMeasurement.bearing(point, directToPoints[i + 1])
            val location = generateMockLocation(point, bearing.toFloat())
            locations.add(location)
        }
        // With a single sample there is no bearing to reuse, so nothing from that chunk is queued.
        if (locations.isNotEmpty()) {
            val currPt = directToPoints[directToPoints.size - 1]
            val location = generateMockLocation(currPt, locations[locations.size - 1].bearing)
            locations.add(location)
        }
        // Offset into the next chunk. For example, countPt 510 from offset 0 gives 510 % 27 = 24,
        // so the offset is 3.
        remainDistance = speed - (countPt - remainDistance) % speed
    }

    /**
     * Stops any running emission and resets the queue and offset before loading the new route.
     * latLngs must not be empty, because its last element becomes the destination.
     */
    fun setLatLngs(latLngs: List<LatLng>) {
        releaseMockingLocation()
        locations.clear()
        remainDistance = 0.0
        latLngRoutes = simplifyPolyline(latLngs).toMutableList()
        desLatlng = latLngs[latLngs.size - 1]
    }

    fun releaseMockingLocation() {
        if (disposable != null) if (disposable!!.isDisposed.not()) disposable!!.dispose()
        disposable = null
    }

    /**
     * setLatLngs has to come first, since chunking dereferences the route. The first fix goes out
     * one second after this call, then one per second, and when an emit empties the queue the next
     * chunk is computed at once. A tick that finds the queue empty stops the timer and emits the
     * destination using the bearing of the fix stored in MyLocationService, which must already be
     * set.
     */
    fun startMockingLocation() {
        slideAndCanculateLocation()
        disposable = Observable.intervalRange(0, Long.MAX_VALUE, 1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (locations.isEmpty()) {
                disposable!!.dispose()
                if (desLatlng != null) {
                    val des = Point.fromLngLat(desLatlng!!.longitude, desLatlng!!.latitude)
                    sendLocationEvent(generateMockLocation(des, MyLocationService.instance.lastLocation!!.bearing))
                }
            } else {
                val loc = locations[0]
                locations.removeAt(0)
                sendLocationEvent(loc)
                if (locations.isEmpty()) {
                    slideAndCanculateLocation()
                }
            }
        }.subscribe()
    }

    companion object {
        const val MOCKING_LOCATION = "MockingLocation"
        const val DEFAULT_ACCURACY = 20
        /**
         * Upper bound on the summed LatLng.distanceTo values per chunk.
         */
        private const val MAX_MOCK_DISTANCE = 500
    }
}
