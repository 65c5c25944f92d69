package geometry

/** Bearing arithmetic (compass.CompassMath is the same object under another name). */
object AngleMath {
    /** [bearing] moved by whole turns to lie within 180 degrees of [reference] (the shorter rotation). */
    fun normalizeBearing(bearing: Double, reference: Double): Double {
        var b = bearing
        while (reference - b > 180.0) b += 360.0
        while (b - reference > 180.0) b -= 360.0
        return b
    }

    fun normalizeBearing(bearing: Float, reference: Float): Float =
        normalizeBearing(bearing.toDouble(), reference.toDouble()).toFloat()
}
