/*
 * Two mutable thresholds, each paired with a read-only distance value.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep

@Keep
data class DistanceThreshold(
    var distanceThreshHoldOne: Int,
    val distanceOne: Int,
    var distanceThreshHoldTwo: Int,
    val distanceTwo: Int
)
