package app.support

import io.ixrefen.app.utils.data.BestPoint

/** Extension forms of the MapUtils helpers, as NavigationMap and NavigationViewModel call them. */
fun Double.normalizeBearing(): Double = plainNormalizeBearing(this)

fun Double.normalizeLongitude(): Double = plainNormalizeLongitude(this)

fun BestPoint.isBearingMismatch(): Boolean = plainBearingMismatch(this)

private fun plainNormalizeBearing(v: Double) = normalizeBearing(v)
private fun plainNormalizeLongitude(v: Double) = normalizeLongitude(v)
private fun plainBearingMismatch(p: BestPoint) = isBearingMismatch(p)
