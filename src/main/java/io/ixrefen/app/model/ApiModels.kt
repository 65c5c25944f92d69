package io.ixrefen.app.model

/** A failed API call kept in api_errors.db, uploaded later through api/push-log. */
data class LogApiModel(val id: Int, val deviceId: String, val url: String, val code: String, val method: String,
                       val body: String, val message: String, val version: String, val time: String)

/** A location fix kept for the traffic service. */
data class TrafficApiModel(val id: Int, val deviceId: String, val latitude: Double, val longitude: Double,
                           val altitude: Double, val speed: Int, val accuracy: Double, val time: String)

/** A search-history or saved-place entry (api/get-log-search, api/get-log-search-new); coordinates come as text. */
data class SearchLog(var id: Int = 0, var name: String = "", var latitude: String = "", var longitude: String = "",
                     var created_at: String? = null)

/** The `result` of /Place/Detail. */
data class PlaceDetail(var place_id: String? = null, var name: String? = null, var address: String? = null,
                       var formatted_address: String? = null, var geometry: Geometry = Geometry()) {
    data class Geometry(var location: Location = Location())
    data class Location(var lat: Double = 0.0, var lng: Double = 0.0)
}
