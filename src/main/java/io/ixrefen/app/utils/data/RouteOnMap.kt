/*
 * Pairs a route's Mapbox LineString geometry with its duration.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep
import com.mapbox.geojson.LineString

@Keep
data class RouteOnMap(val lineString: LineString, val duration: Double)
