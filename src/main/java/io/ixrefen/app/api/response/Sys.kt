package io.ixrefen.app.api.response

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields are mutable vars, so reassigning one changes equals and hashCode results.
 */
data class Sys(
    @a_2  @c_2("type") var type: Int,
    @a_2 @c_2("id") var id: Int,
    @a_2 @c_2("country") var country: String,
    @a_2 @c_2("sunrise") var sunrise: Int,
    @a_2 @c_2("sunset") var sunset: Int
)
