/*
 * One step of a route leg as Gson reads it: length, time and weight as doubles, an encoded
 * geometry string, the intersections passed, the maneuver and a text instruction.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName

data class Step(
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("geometry")
    val geometry: String,
    @SerializedName("intersections")
    val intersections: List<Intersection>,
    @SerializedName("maneuver")
    val maneuver: Maneuver,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("instruction")
    val instruction: String
)
