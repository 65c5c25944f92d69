/*
 * Gson reads a "sys" block into these mutable fields; each carries @Expose, so a parser that
 * requires that annotation still fills them.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Sys(
    @Expose  @SerializedName("type") var type: Int,
    @Expose @SerializedName("id") var id: Int,
    @Expose @SerializedName("country") var country: String,
    @Expose @SerializedName("sunrise") var sunrise: Int,
    @Expose @SerializedName("sunset") var sunset: Int
)
