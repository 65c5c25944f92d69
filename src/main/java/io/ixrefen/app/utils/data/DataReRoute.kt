/*
 * Pairs a time string with a read-only list of LatLng points.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep
import io.ixrefen.goongsdk.geometry.LatLng

@Keep
data class DataReRoute  (var time:String, val latlngs:List<LatLng>)
