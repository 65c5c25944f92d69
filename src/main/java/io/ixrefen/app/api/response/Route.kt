/*
 * Holds one route parsed by Gson from a routing reply, with its totals, an encoded geometry string
 * and a per-leg breakdown.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("geometry")
    val geometry: String,
    @SerializedName("legs")
    val legs: List<Leg>,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("weight_name")
    val weightName: String
)
