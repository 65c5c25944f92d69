package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required at construction, though routes and waypoints may be empty.
 */
data class RouteResponse(
    @c_2("routes")
    val routes: List<Route>,
    @c_2("status")
    val status: String,
    @c_2("waypoints")
    val waypoints: List<Waypoint>
)
