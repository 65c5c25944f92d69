package app.navigation

import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import io.ixrefen.app.utils.location.InfoLocation
import kotlin.math.abs

/** Speeds above this (m/s, 3.6 km/h) count as moving; slower fixes carry no usable heading. */
private const val MOVING_SPEED = 1f

/** True when the fix reports a speed above walking-noise level. */
fun Location.hasMovingSpeed(): Boolean = hasSpeed() && speed > MOVING_SPEED

@JvmName("hasMovingSpeedOf")
fun hasMovingSpeed(location: Location): Boolean = location.hasMovingSpeed()

/** Smallest angle in degrees (0..180) between two bearings. */
fun angleDifference(first: Float, second: Float): Float {
    val d = abs(first - second) % 360f
    return if (d > 180f) 360f - d else d
}

private fun wrap360(bearing: Double): Float = (((bearing % 360.0) + 360.0) % 360.0).toFloat()

/**
 * Bearing for a fix snapped onto a road whose direction of travel is [lineBearing]: the road's
 * bearing, unless the fix moves with a heading more than 90 degrees off it (then null: the snap
 * does not give the heading). A fix with no heading takes the road's.
 */
fun Location.resolveBearing(lineBearing: Float): Float? {
    val road = wrap360(lineBearing.toDouble())
    if (!hasMovingSpeed()) return road
    return if (angleDifference(bearing, road) <= 90f) road else null
}

/** Bearing from the snapped point [from] toward the next route point [to]; the fix's own if they coincide. */
fun Location.resolveBearingBetween(from: Point, to: Point): Float =
    if (from.longitude() == to.longitude() && from.latitude() == to.latitude()) bearing
    else wrap360(TurfMeasurement.bearing(from, to))

/** Builds the app's record of this fix; [previous] gives the bearing and distance from the last fix. */
fun Location.toInfoLocation(previous: Location?, satellite: Int, duration: Long): InfoLocation = InfoLocation(
    satellite = satellite,
    accuracy = accuracy,
    bearing = bearing,
    hasBearing = hasBearing(),
    bearingPreLocation = previous?.let { wrap360(it.bearingTo(this).toDouble()) },
    distancePreLocation = previous?.distanceTo(this),
    duration = duration,
    time = time,
    speed = speed,
    provider = provider ?: "",
    accuracyHorizontal = if (hasAccuracy()) accuracy else null,
    bearingAccuracy = if (hasBearingAccuracy()) bearingAccuracyDegrees else null,
    speedAccuracy = if (hasSpeedAccuracy()) speedAccuracyMetersPerSecond else null,
    verticalAccuracy = if (hasVerticalAccuracy()) verticalAccuracyMeters else null,
    longitude = longitude,
    latitude = latitude,
    altitude = altitude
)
