/*
 * One weather condition entry with a numeric id, main group, description and icon code, each
 * marked @Expose for Gson.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Weather(
    @Expose   @SerializedName("id") var id: Int,
    @Expose  @SerializedName("main") var main: String,
    @Expose  @SerializedName("description") var description: String,
    @Expose  @SerializedName("icon") var icon: String
)
