/*
 * Holds one routing step: its distance, duration, street name, geometry string with matching map
 * points, step type and instruction text.
 */
package io.ixrefen.app.model.routerApp

import com.mapbox.geojson.Point

data class StepApp(
    val distance: Double,
    val duration: Double,
    val name: String,
    val geometry: String,
    val points: List<Point>,
    val typeApp: String,
    val instruction: String
)
