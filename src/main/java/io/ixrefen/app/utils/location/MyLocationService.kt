/*
 * Shared mutable location state held in a single eagerly created instance; the location services
 * write lastLocation and satellite here and read lastLocation back.
 */
package io.ixrefen.app.utils.location

import android.location.Location
import io.ixrefen.goongsdk.geometry.LatLng

class MyLocationService private constructor() {
    var lastLocation: Location? = null
    var preInfoLocation: InfoLocation? = null
    var locationReroute: LatLng? = null
    var satellite = 0

    companion object {
        val instance = MyLocationService()
    }
}
