package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName as c_2

data class Waypoint(
    @c_2("hint")
    val hint: String,
    @c_2("location")
    val location: List<Double>,
    @c_2("name")
    val name: String
)
