/*
 * Holds one location sample as a mutable data record: raw readings such as accuracy, bearing,
 * speed, time and coordinates, values compared with the previous sample, and two separate groups
 * of optional corrected values for the route and non-route cases. Two methods turn it into text
 * for logging.
 */
package io.ixrefen.app.utils.location

import androidx.annotation.Keep

@Keep
data class InfoLocation(
    var satellite: Int,
    var accuracy: Float,
    var bearing: Float,
    var hasBearing: Boolean,
    var bearingPreLocation: Float?,
    var distancePreLocation: Float?,
    var duration: Long,
    var time: Long,
    var speed: Float,
    var provider: String,

    val accuracyHorizontal: Float?,
    val bearingAccuracy: Float?,
    val speedAccuracy: Float?,
    val verticalAccuracy: Float?,
    var longitude: Double,
    var latitude: Double,
    var altitude: Double,
    //--->  ROUTE-0
    var longitudeFix: Double? = null,
    var latitudeFix: Double? = null,
    var bearingFix: Float? = null,
    var maxSpeedFix: Int = 0,
    var streetNameFix: String = "",

    //--> NON-ROUTE
    var longitudeFixLocation: Double? = null,
    var latitudeFixLocation: Double? = null,
    var bearingFixLocation: Float? = null,
    var maxSpeedFixLocation: Int = 0,
    var streetNameFixLocation: String = "",
    var idSy :Int = 0
) {

    /**
     * Speed is multiplied by 3.6 and truncated by toInt, so 10.5 prints as 37; null fields print
     * as the text null.
     */
    override fun toString(): String {
        return "satellite:$satellite time $time accuracy:$accuracy duration:$duration  " +
                "provider:$provider" + "bearAccu" + bearingAccuracy + ", pre:$bearingPreLocation"+ ", accuSpeed" + speedAccuracy + "  " +
                "distancePreLocation:$distancePreLocation \n$hasBearing speed:${(speed*3.6).toInt()} bear:$bearing \n"+
                "ROUT speed:$maxSpeedFix, bear:$bearingFix \n"+
                "NON_ROUT speed:$maxSpeedFixLocation, bear:$bearingFixLocation "+
                " latLon: $latitude, $longitude\n"
    }

    /**
     * Unlike toString, this prints speed unscaled and leaves out the coordinates.
     */
    fun toStringReplay(): String {
        return "satellite:$satellite time $time accuracy:$accuracy duration:$duration  " +
                "provider:$provider" +" bearAccu" + bearingAccuracy + ", pre:$bearingPreLocation"+ ", accuSpeed" + speedAccuracy + " \n" +
                "$hasBearing bearing:$bearing  speed:$speed distancePreLocation:$distancePreLocation \n" +
                "speed:$maxSpeedFix, bear:$bearingFix routing \n" +
                "speed:$maxSpeedFixLocation, bear:$bearingFixLocation no routing \n"

    }
}
