/*
 * Pairs a url string with an integer version, both read by Gson.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("url")
    val url: String,
    @SerializedName("version")
    val version: Int = 0
)
