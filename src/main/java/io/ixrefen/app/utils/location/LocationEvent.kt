/*
 * Pairs a location status code and a mutable message with an optional location sample, which
 * defaults to null.
 */
package io.ixrefen.app.utils.location

import androidx.annotation.Keep

@Keep
data class LocationEvent (val code: LOCATION_CODE, var message: String, val infoLocation: InfoLocation? = null){
    override fun toString(): String {
        return "LocationEvent(code=$code, message=$message, infoLocation=$infoLocation)"
    }

}
