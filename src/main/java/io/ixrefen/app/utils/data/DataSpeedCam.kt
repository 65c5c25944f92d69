/*
 * Holds a speed camera category; priority defaults to 5 and the icon defaults to the type's
 * toIcon() result.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep
import io.ixrefen.app.model.speedcam.SpeedCamType
import io.ixrefen.app.model.speedcam.toIcon

@Keep
data class DataSpeedCam(
    val speedCam: String,
    val speedCamType: SpeedCamType,
    val description: String,
    val priority: Int = 5,
    val drawable: Int = speedCamType.toIcon()
)
