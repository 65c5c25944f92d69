/*
 * Resolves a code string and a speed into the DataSpeedCam to display. The five speed-related
 * codes get a freshly built entry whose label is the speed as text. Any other code is looked up in
 * the supplied table, such as the one getTypeSpeedCam builds.
 */
@file:JvmName("SpeedCamDatabaseHandlerKt")

package io.ixrefen.app.model.speedcam

import io.ixrefen.app.utils.data.DataSpeedCam

/**
 * Example: "127" with speed 50 gives code "127", type SPEED_LIMIT_50 and label "50". With speed 45
 * the type becomes UNKNOWN but the code stays "127". For "420" and "421" the type is fixed, and
 * the speed only becomes the label. A code absent from the table returns code UNKNOWN, type
 * UNKNOWN and an empty label, so this function never returns null.
 */
fun String.toTypeSpeedCamWith(typeSpeedCam: HashMap<String, DataSpeedCam>, speed: Int): DataSpeedCam {
    return when (this) {
        MapSpeedCam.SPEED_START_KDDCU -> DataSpeedCam(
            MapSpeedCam.SPEED_START_KDDCU,
            SpeedCamType.SPEED_START_KDDCU,
            speed.toString(),
            1
        )
        MapSpeedCam.SPEED_STOP_KDDCU -> DataSpeedCam(
            MapSpeedCam.SPEED_STOP_KDDCU,
            SpeedCamType.SPEED_STOP_KDDCU,
            speed.toString(),
            1
        )
        MapSpeedCam.SPEED_LIMIT_OUT_HIGHWAY -> DataSpeedCam(
            MapSpeedCam.SPEED_LIMIT_OUT_HIGHWAY,
            toSpeedLimitType(speed),
            speed.toString(),
            1
        )
        MapSpeedCam.SPEED_LIMIT_AGAIN -> DataSpeedCam(
            MapSpeedCam.SPEED_LIMIT_AGAIN,
            toSpeedLimitType(speed),
            speed.toString(),
            2
        )
        MapSpeedCam.SPEED_LIMIT -> DataSpeedCam(
            MapSpeedCam.SPEED_LIMIT,
            toSpeedLimitType(speed),
            speed.toString(),
            1
        )
        else -> return typeSpeedCam[this] ?: DataSpeedCam(MapSpeedCam.UNKNOWN, SpeedCamType.UNKNOWN, "", 1)
    }
}
