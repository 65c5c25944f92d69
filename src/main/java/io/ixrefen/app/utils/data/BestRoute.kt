/*
 * Holds a route index, bearing difference and duration; index defaults to -1.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep

@Keep
data class BestRoute  (
    var index:Int = -1,
    var bearDiff:Float,
    var duration:Double,
    )
