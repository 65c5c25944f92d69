/*
 * Describes one speed camera: position, name, speed limit, bearing, note and its DataSpeedCam
 * category.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep

@Keep
data class SpeedCam(
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val speedMax: Int,
    val bearing: Float,
    val note: Int,
    val type: DataSpeedCam,
    val stNameSy: String,
    val idSy: Int
)
