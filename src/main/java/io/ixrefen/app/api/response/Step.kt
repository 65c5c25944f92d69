package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * None of the nine fields has a default, so building a Step needs every value, including maneuver
 * and instruction.
 */
data class Step(
    @c_2("distance")
    val distance: Double,
    @c_2("duration")
    val duration: Double,
    @c_2("geometry")
    val geometry: String,
    @c_2("intersections")
    val intersections: List<Intersection>,
    @c_2("maneuver")
    val maneuver: Maneuver,
    @c_2("mode")
    val mode: String,
    @c_2("name")
    val name: String,
    @c_2("weight")
    val weight: Double,
    @c_2("instruction")
    val instruction: String
)
