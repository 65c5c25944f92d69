/*
 * Plain data for one maneuver: its bearings, exit number, location, modifier and type.
 */
package io.ixrefen.app.model.routerApp

import com.google.gson.annotations.SerializedName

data class ManeuverApp(
    val bearingAfter: Int,
    val bearingBefore: Int,
    val exit: Int,
    val location: List<Double>,
    val modifier:String,
    @SerializedName("type")
    val type: String
)
