/*
 * Same fields as SpeedCam plus distance, which sits between speedMax and bearing in constructor
 * order.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep

@Keep
data class SpeedCamApp(
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val speedMax: Int,
    val distance: Double,
    val bearing: Float,
    val note: Int,
    val type: DataSpeedCam,
    val stNameSy: String,
    val idSy: Int
)
