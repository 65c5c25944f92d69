package io.ixrefen.app.api.response

import io.ixrefen.app.model.PlaceDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * status defaults to an empty string when omitted, but placeDetail must always be passed.
 */
data class PlaceDetailResponse(
    @c_2("result")
    var placeDetail: PlaceDetail,
    @c_2("status")
    var status: String = ""
) {}
