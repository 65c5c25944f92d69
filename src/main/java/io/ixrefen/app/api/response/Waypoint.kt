/*
 * One waypoint from a routing reply, with its hint, its location as a list of doubles, and its
 * name.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName

data class Waypoint(
    @SerializedName("hint")
    val hint: String,
    @SerializedName("location")
    val location: List<Double>,
    @SerializedName("name")
    val name: String
)
