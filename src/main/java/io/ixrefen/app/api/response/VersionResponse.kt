package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * version falls back to 0 when omitted; url has no default.
 */
data class VersionResponse(
    @c_2("url")
    val url: String,
    @c_2("version")
    val version: Int = 0
)
