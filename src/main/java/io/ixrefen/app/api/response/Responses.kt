/*
 * Gson-mapped shapes of the place search, geocoding, weather, speech and routing responses.
 * @SerializedName maps each snake_case JSON key onto a camelCase property. Classes that give every
 * parameter a default get a no-arg constructor from Kotlin, which Gson uses, so a key missing from
 * the JSON keeps its default. The routing classes nest: a Leg holds its steps and an
 * AnnotationObject whose lists run per node.
 */
package io.ixrefen.app.api.response

import com.google.gson.annotations.SerializedName
import io.ixrefen.app.model.PlaceDetail

/** /Place/AutoComplete */
data class AutoCompleteResponse(val predictions: List<Prediction> = emptyList(), val status: String = "") {
    /**
     * One suggestion. placeId identifies the place for later detail lookups, and distanceMeters
     * stays null when the response carries no distance.
     */
    data class Prediction(
        val description: String = "",
        @SerializedName("place_id") val placeId: String = "",
        @SerializedName("structured_formatting") val formatting: Formatting? = null,
        @SerializedName("distance_meters") val distanceMeters: Double? = null
    )
    /**
     * The two display lines of a suggestion; an absent key reads as an empty string.
     */
    data class Formatting(@SerializedName("main_text") val mainText: String = "", @SerializedName("secondary_text") val secondaryText: String = "")
}

/** /Geocode: the nearest places first. */
data class PlaceByLatLngResponse(@SerializedName("results") val listPlace: List<PlaceDetail> = emptyList(), val status: String = "")

/** data/2.5/weather (OpenWeather shape). */
data class WeatherResponse(val weather: List<Weather> = emptyList(), val main: Main? = null, val sys: Sys? = null,
                           val name: String = "", val dt: Long = 0, val timezone: Int = 0) {
    /**
     * Temperatures are in whatever units the request asked for; NavigationActivity shows temp as
     * °C. Any absent reading parses as 0.
     */
    data class Main(val temp: Double = 0.0, @SerializedName("feels_like") val feelsLike: Double = 0.0,
                    @SerializedName("temp_min") val tempMin: Double = 0.0, @SerializedName("temp_max") val tempMax: Double = 0.0,
                    val pressure: Int = 0, val humidity: Int = 0)
}

/** v1/tts/synthesize: where the synthesized audio can be fetched. */
data class AudioZaloResponse(val url: String = "")

/** Body of the downloads/v2 requests. */
data class JsonData(val deviceId: String?)

/** One leg of a /Direction route (OSRM shape). */
data class Leg(val distance: Double, val duration: Double, val weight: Double, val summary: String,
               val steps: List<Step>, val annotation: AnnotationObject)

/** Per-node data of a leg; maxspeed in tens of km/h. */
data class AnnotationObject(@SerializedName("maxspeed") val maxSpeed: List<Double>, val nodes: List<Long>,
                            val distance: List<Double>, val duration: List<Double>)

/**
 * location follows the OSRM order, longitude then latitude. modifier is nullable because some
 * maneuvers come without one.
 */
data class Maneuver(val type: String, val modifier: String?, val location: List<Double>,
                    @SerializedName("bearing_before") val bearingBefore: Double,
                    @SerializedName("bearing_after") val bearingAfter: Double, val instruction: String)

/**
 * bearings and entry are index-aligned per road. out is an index into bearings and nullable, as
 * OSRM omits it on the final intersection.
 */
data class Intersection(val location: List<Double>, val bearings: List<Int>, val entry: List<Boolean>, val out: Int?)
