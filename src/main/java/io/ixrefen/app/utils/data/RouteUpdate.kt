/*
 * Carries the current and last route LineStrings with an updateLast flag.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep
import com.mapbox.geojson.LineString

@Keep
data class RouteUpdate(val currentLine: LineString, val lastLine: LineString, val updateLast: Boolean)
