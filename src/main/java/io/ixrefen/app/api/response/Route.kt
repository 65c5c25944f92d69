package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * All six fields lack defaults; equality also compares every element of legs.
 */
data class Route(
    @c_2("distance")
    val distance: Double,
    @c_2("duration")
    val duration: Double,
    @c_2("geometry")
    val geometry: String,
    @c_2("legs")
    val legs: List<Leg>,
    @c_2("weight")
    val weight: Double,
    @c_2("weight_name")
    val weightName: String
)
