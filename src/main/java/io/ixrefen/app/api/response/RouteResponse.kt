/*
 * Top level of a routing reply, holding the candidate routes, a status string and the matched
 * waypoints.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName

data class RouteResponse(
    @SerializedName("routes")
    val routes: List<Route>,
    @SerializedName("status")
    val status: String,
    @SerializedName("waypoints")
    val waypoints: List<Waypoint>
)
