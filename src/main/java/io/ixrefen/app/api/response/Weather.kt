package io.ixrefen.app.api.response

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reassigning any var field changes hashCode, so a Weather used as a map key can be lost.
 */
data class Weather(
    @a_2   @c_2("id") var id: Int,
    @a_2  @c_2("main") var main: String,
    @a_2  @c_2("description") var description: String,
    @a_2  @c_2("icon") var icon: String
)
