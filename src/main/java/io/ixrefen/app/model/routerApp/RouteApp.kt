/*
 * Holds one whole route: its points, geometry string, total distance and duration, and its legs.
 */
package io.ixrefen.app.model.routerApp

import com.mapbox.geojson.Point

data class RouteApp(
    val points: List<Point>,
    val geometry: String,
    val distance: Double,
    val duration: Double,
    val legs: List<LegApp>
)
