/*
 * Gson binds a place-detail reply: the "result" object becomes PlaceDetail, alongside its "status"
 * text.
 */
package io.ixrefen.app.api.response

import io.ixrefen.app.model.PlaceDetail
import com.google.gson.annotations.SerializedName

data class PlaceDetailResponse(
    @SerializedName("result")
    var placeDetail: PlaceDetail,
    @SerializedName("status")
    var status: String = ""
) {}
